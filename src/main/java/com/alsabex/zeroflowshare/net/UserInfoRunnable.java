/*
 * Runs one handshake on an accepted socket. It sends the local user, reads a six-byte header whose
 * first two bytes must name a client-info message, then reads a four-byte flag that must equal 1,
 * then the client's user record. A successful peer is stored with its socket in the shared client
 * registry, keyed by address. Any socket error, I/O error or protocol mismatch closes the socket
 * and drops that address from the registry.
 */
package com.alsabex.zeroflowshare.net;

import com.ixlevan.WiFiMainActivity;
import com.alsabex.zeroflowshare.domain.User;
import com.alsabex.zeroflowshare.utils.CommandBytesStream;
import com.alsabex.zeroflowshare.utils.ConnenctedClient;
import com.alsabex.zeroflowshare.utils.MsgType;
import com.alsabex.zeroflowshare.utils.SocketUtil;
import com.alsabex.zeroflowshare.utils.UserUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * 服务端发送本机用户信息
 * 
 */
public class UserInfoRunnable implements Runnable {

	private Socket socket;

	public UserInfoRunnable(Socket socket) {
		this.socket = socket;
	}

	/**
	 * The streams are not closed on success, since closing them would close the socket that the
	 * registry keeps for later use.
	 */
	@SuppressWarnings("resource")
	@Override
	public void run() {
		try {
			DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			UserUtil.sendServerUser(WiFiMainActivity.user, dataOutputStream);
			// 再接收客户端的信息
			byte[] b = new byte[6];
			// Reads until the whole header is in; only the end of the stream leaves it incomplete.
			int len = SocketUtil.readFull(dataInputStream, b, b.length);
			if (len != b.length) {
				throw new DataErrorException("未能读取完整的头信息");
			}
			// Only the first two header bytes are decoded; the remaining four are read but not
			// examined here.
			short sType = CommandBytesStream.bytesToShort(b, 0, 2);
			User user = null;
			switch (sType) {
			case MsgType.CLIENT_INFO_MSG:
				// 读取版本是否兼容标志
				b = new byte[4];
				len = SocketUtil.readFull(dataInputStream, b, b.length);
				if (len != b.length) {
					throw new DataErrorException("未能读取完整的版本是否兼容标志");
				}
				int canCompatible = CommandBytesStream.bytesToInt(b, 0, 4);
				if (canCompatible != 1) {
					throw new DataErrorException("版本不兼容");
				}
				user = UserUtil.receiveUser(dataInputStream);
				user.setSocket(socket);
				ConnenctedClient.getInstance().addClient(user);
				break;
			default:
				throw new DataErrorException("头信息中信息类型错误");
			}
		} catch (SocketException e) {
			try {
				closeSocket(socket);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} catch (IOException e) {
			try {
				closeSocket(socket);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} catch (DataErrorException e) {
			try {
				closeSocket(socket);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Removing by address closes the registered user's socket if one is stored; the direct close
	 * then covers a socket that was never registered.
	 */
	private void closeSocket(Socket socket) throws IOException {
		String ip = socket.getInetAddress().getHostAddress();
		ConnenctedClient.getInstance().removeClient(ip);
		if (socket != null && !socket.isClosed()) {
			socket.close();
		}
	}
}
