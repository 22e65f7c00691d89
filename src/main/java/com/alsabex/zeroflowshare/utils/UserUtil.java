/*
 * Writes a User to a stream as a framed command and reads one back. Each send builds the body by
 * appending fields in a fixed order, then getBytes wraps the body with a message type and the body
 * length. The frame is written in one call and flushed. receiveUser reads the seven user fields in
 * the same order that combItem appends them, so the two must change together.
 */
package com.alsabex.zeroflowshare.utils;

import com.alsabex.zeroflowshare.domain.User;
import com.alsabex.zeroflowshare.net.DataErrorException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** 用于和用户信息相关的网络操作 */
public class UserUtil {
	/**
	 * 向客户端发送User对象
	 * 
	 * @param user
	 *            颁发的用户信息
	 * @param outputStream
	 * @throws IOException
	 */
	public static void sendServerUser(User user, DataOutputStream outputStream)
			throws IOException {
		byte[] server_byte = null;
		server_byte = combItem(server_byte, user);
		// Type 1 bodies carry only the user fields.
		outputStream.write(getBytes((short) 1,
				server_byte));
		outputStream.flush();
	}

	/**
	 * 回复服务器分配的用户信息
	 * 
	 * @param versionFit
	 *            版本是否适合，0表示适合，后面直接加User对象
	 * @param user
	 *            返回的user信息
	 * @param outputStream
	 * @throws IOException
	 */
	public static void sendClientUser(int versionFit, User user,
			DataOutputStream outputStream) throws IOException {
		byte[] server_byte = null;
		// A type 6 body starts with versionFit, and only after it come the user fields that
		// receiveUser reads.
		server_byte = CommandBytesStream.combByte(server_byte, versionFit);
		server_byte = combItem(server_byte, user);
		outputStream.write(getBytes((short) 6,
				server_byte));
		outputStream.flush();
	}

	/**
	 * 组装命令：类型、内容长度和内容
	 * 
	 * @param type
	 *            命令行的类型
	 * @param data
	 *            命令行的内容
	 * @return byte[] 获取字节序列
	 * */
	private static byte[] getBytes(short type, byte[] data) {
		byte[] typeBytes = CommandBytesStream.shortToBytes(type);
		// A null body is framed with length 0 and nothing after the length.
		int dataLength = 0;
		if (data != null) {
			dataLength = data.length;
		}
		byte[] result = CommandBytesStream.combByte(typeBytes, dataLength);
		if (data != null) {
			result = CommandBytesStream.combByte(result, data);
		}
		System.out.println(result);
		return result;
	}

	/** 将User信息依次追加到字节序列中 */
	private static byte[] combItem(byte[] result, User user) {
		// The order of these appends defines the field order on the wire and must match the reads
		// in receiveUser.
		result = CommandBytesStream.combByte(result, user.getVersion());
		result = CommandBytesStream.combByte(result, user.getName());
		result = CommandBytesStream.combByte(result, user.getIconName());
		result = CommandBytesStream.combByte(result, user.getMacAddress());
		result = CommandBytesStream.combByte(result, user.getsImei());
		result = CommandBytesStream.combByte(result, user.getBackup1());
		result = CommandBytesStream.combByte(result, user.getBackup2());
		return result;
	}

	/**
	 * 接收User信息
	 * 
	 * @param inputStream
	 *            输入流
	 * @return User 用户个人信息
	 * @throws DataErrorException
	 * @throws IOException
	 */
	public static User receiveUser(DataInputStream inputStream)
			throws DataErrorException, IOException {
		// Expects the stream to be positioned at the version field, with any type, length and
		// versionFit already consumed. readOneContent reads each field as a four-byte length
		// followed by that many bytes. A negative length or an early end of stream throws
		// DataErrorException.
		User user = new User();
		String version = SocketUtil.readOneContent(inputStream);
		user.setVersion(version);
		String name = SocketUtil.readOneContent(inputStream);
		user.setName(name);
		String iconName = SocketUtil.readOneContent(inputStream);
		user.setIconName(iconName);
		String macAddress = SocketUtil.readOneContent(inputStream);
		user.setMacAddress(macAddress);
		String sImei = SocketUtil.readOneContent(inputStream);
		user.setsImei(sImei);
		String backup1 = SocketUtil.readOneContent(inputStream);
		user.setBackup1(backup1);
		String backup2 = SocketUtil.readOneContent(inputStream);
		user.setBackup2(backup2);
		return user;
	}

}
