/*
 * Listens on one TCP port and hands each accepted connection to a new worker thread chosen by the
 * event code given at construction: user-info exchange, friend invitation or install invitation.
 * An unknown event code starts no worker. The static isRunning flag is shared by all instances and
 * reset to true by each constructor, so setting it false stops whichever loops next check it.
 * However the loop ends, the share mode closes and forgets every registered client, and then the
 * listening socket is closed.
 */
package com.alsabex.zeroflowshare.net;

import android.content.Context;

import com.alsabex.zeroflowshare.domain.User;
import com.alsabex.zeroflowshare.utils.ConnenctedClient;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

/**
 * 分享服务端Runnable
 * 
 */
public class ShareServerRunnable implements Runnable {
	public static final int SHARE_EVENT = 0x00;
	public static final int INVITE_EVENT = 0x01;
	public static final int INVITE_INSTALL_EVENT = 0x02;

	public static volatile boolean isRunning = true;

	private int port, event;
	private Context context;
	private ServerSocket serverSocket;

	public ShareServerRunnable(Context context, int port, int event) {
		this.port = port;
		this.event = event;
		this.context = context;
		isRunning = true;
	}

	@Override
	public void run() {
		try {
			serverSocket = new ServerSocket(port);
			// The flag is read only between connections, so a thread blocked in accept keeps
			// waiting until one more client connects.
			while (true) {
				if (!isRunning) {
					return;
				}
				System.out.println("server:	" + "等待客户端进入....");
				Socket socket = serverSocket.accept();
				String ip = socket.getInetAddress().getHostAddress();
				System.out.println("server:	" + ip + "进来了");
				switch (event) {
				case SHARE_EVENT:
					new Thread(new UserInfoRunnable(socket)).start();
					break;
				case INVITE_EVENT:
					new Thread(new InviteFriendsRunnable(context, socket)).start();
					break;
				case INVITE_INSTALL_EVENT:
					new Thread(new InviteInstallRunnable(context, socket)).start();
					break;
				default:
					break;
				}
				// Pauses half a second after each hand-off before accepting again.
				Thread.sleep(500);
			}
		} catch (BindException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			switch (event) {
			case SHARE_EVENT:
				try {
					Map<String, User> map = ConnenctedClient.getInstance().getAllClient();
					if (map != null && map.size() > 0) {
						ConnenctedClient.getInstance().removeAllClient();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			if (serverSocket != null) {
				try {
					serverSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
