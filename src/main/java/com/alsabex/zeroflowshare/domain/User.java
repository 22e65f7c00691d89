/*
 * Represents a peer user and writes packets to that peer's socket. Each send builds a byte array
 * with CommandBytesStream.combByte — a short packet kind, then an int length — followed by any
 * body. The array is written through a new buffered stream over the socket and flushed at once.
 * setSocket must be called before any send method, because the socket starts as null.
 */
package com.alsabex.zeroflowshare.domain;

import com.alsabex.zeroflowshare.utils.CommandBytesStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Random;

public class User {

	private Socket socket = null;

	private String version = "";
	private String name = "";// 用户名称

	private String iconName = "";// 头像名
	private String macAddress = "";
	private String sImei = "";

	private String backup1 = "";
	private String backup2 = "";

	/**
	 * nextInt(9999) gives 0 to 9998 with no zero padding, so 42 yields User_42. Names can repeat
	 * between users.
	 */
	public static String getDefaultName() {
		return "User_" + new Random().nextInt(9999);
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getsImei() {
		return sImei;
	}

	public void setsImei(String sImei) {
		this.sImei = sImei;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBackup1() {
		return backup1;
	}

	public void setBackup1(String backup1) {
		this.backup1 = backup1;
	}

	public String getBackup2() {
		return backup2;
	}

	public void setBackup2(String backup2) {
		this.backup2 = backup2;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public Socket getSocket() {
		return socket;
	}

	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	/**
	 * The body is each file's name followed by its int length, in list order. The header is the
	 * kind followed by the body's byte count.
	 */
	public void sendFileListMsg(short kind, List<String> filePathList)
			throws IOException {
		// The list must not be empty: with no entries, filesMsg_byte stays null and reading its
		// length throws NullPointerException.
		byte[] filesMsg_byte = null;
		for (String path : filePathList) {
			// File.length returns 0 for a missing path, so such a path still gets an entry, with
			// length 0.
			String name = new File(path).getName();
			// The (int) cast keeps the low 32 bits, which the receiver reads back unsigned, so each
			// file length must be under 4 GB.
			int length = (int) new File(path).length();
			filesMsg_byte = CommandBytesStream.combByte(filesMsg_byte, name);
			filesMsg_byte = CommandBytesStream.combByte(filesMsg_byte, length);
		}
		byte[] send_byte = null;
		send_byte = CommandBytesStream.combByte(send_byte, kind);// 发送一个short类型
		send_byte = CommandBytesStream.combByte(send_byte, filesMsg_byte.length);// 发送一个int类型，该int为byte数组的长度
		send_byte = CommandBytesStream.combByte(send_byte, filesMsg_byte);// 发送一个byte数组

		// The stream is flushed but not closed, because closing it would also close the socket's
		// output stream.
		DataOutputStream fileOut = new DataOutputStream(
				new BufferedOutputStream(this.socket.getOutputStream()));
		fileOut.write(send_byte);
		fileOut.flush();
	}

	/**
	 * A missing file returns without sending anything, not even the header. I/O errors reach the
	 * caller; other exceptions are printed and swallowed.
	 */
	public void sendFile(String filePath, short pacKind) throws IOException {

		DataOutputStream fileOut = null;
		DataInputStream fileIn = null;
		long fileLength = 0;// 存储文件大小
		try {
			File temFile = new File(filePath);
			if (!temFile.exists()) {
				return;
			}
			fileLength = temFile.length();
			byte[] send_byte = null;
			fileOut = new DataOutputStream(new BufferedOutputStream(
					this.socket.getOutputStream()));
			// 先发送包类型和文件长度
			send_byte = CommandBytesStream.combByte(send_byte, pacKind);
			// The header goes out and is flushed before any content, so the receiver learns the
			// byte count first.
			send_byte = CommandBytesStream.combByte(send_byte, (int) fileLength);
			fileOut.write(send_byte);
			fileOut.flush();

			fileIn = new DataInputStream(new BufferedInputStream(
					new FileInputStream(temFile)));

			int bufferLeng = 1024 * 24;
			byte[] buffer = null;
			// Files under 24 KB get a buffer of exactly their size. An empty file gets a
			// zero-length buffer: read returns 0, fileLengRest stays 0, and the loop breaks after
			// sending only the header.
			if (bufferLeng > fileLength) {
				buffer = new byte[(int) fileLength];
			} else {
				buffer = new byte[bufferLeng];
			}
			int readSum = 0;
			long fileLengRest = fileLength;
			while ((readSum = fileIn.read(buffer)) != -1) {
				fileOut.write(buffer, 0, readSum);
				fileOut.flush();
				fileLengRest -= readSum;
				// Stops once the announced length has been sent, even if the file has grown since.
				if (fileLengRest < 1) {
					break;
				}
				// Shrinking the buffer keeps each read within the bytes still owed. For a
				// 30000-byte file, the first read takes 24576 bytes, leaving 5424, and the buffer
				// becomes 5424 bytes.
				if (fileLengRest < bufferLeng) {
					buffer = new byte[(int) fileLengRest];
				}
			}
			return;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the file stream is closed; the socket stream stays open for later packets.
			if (fileIn != null) {
				fileIn.close();
			}
		}
	}

	/**
	 * Sends the packet kind with a zero length and no body. Any exception is printed and
	 * swallowed, so callers never see one from this method.
	 */
	public void cancelSend(short pacKind) throws IOException {
		byte[] send_byte = null;
		try {

			DataOutputStream fileOut = new DataOutputStream(
					new BufferedOutputStream(this.socket.getOutputStream()));
			send_byte = CommandBytesStream.combByte(send_byte, pacKind);
			// The literal 0 is an int, so it takes the same form as the length field in sendFile.
			send_byte = CommandBytesStream.combByte(send_byte, 0);
			fileOut.write(send_byte);
			fileOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
