/*
 * Keeps one process-wide synchronized map from a peer's host address to its user. At most one user
 * is held per address, and a new add for the same address replaces the old entry. Removal closes
 * the user's stored socket before dropping the entry.
 */
package com.alsabex.zeroflowshare.utils;

import com.alsabex.zeroflowshare.domain.User;

import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 缓存已连接的用户
 */
public class ConnenctedClient {

	/**
	 * 缓存连接的用户
	 */
	private static ConnenctedClient instance = new ConnenctedClient();
	private Map<String, User> connectedClient;

	private ConnenctedClient() {
		connectedClient = Collections.synchronizedMap(new HashMap<String, User>());
	}

	public static ConnenctedClient getInstance() {
		return instance;
	}

	public void addClient(User client) {
		Socket socket = client.getSocket();
		String ip = socket.getInetAddress().getHostAddress();
		connectedClient.put(ip, client);
	}

	public User getClient(String ip) {
		return connectedClient.get(ip);
	}

	public void removeClient(String ip) throws IOException {
		User user = getClient(ip);
		if (user != null) {
			Socket socket = user.getSocket();
			// A missing or already closed socket is skipped, but the entry is still removed.
			if (socket != null && !socket.isClosed()) {
				socket.close();
			}
			connectedClient.remove(ip);
		}
	}

	/**
	 * The live map is returned, not a copy, so callers iterating it must synchronize on it
	 * themselves.
	 */
	public Map<String, User> getAllClient() {
		return connectedClient;
	}

	/**
	 * @throws IOException 
	 */
	public void removeAllClient() throws IOException {
		// 遍历副本，removeClient 会修改原集合
		Set<Map.Entry<String, User>> entrys = new HashSet<Map.Entry<String, User>>(connectedClient.entrySet());
		Iterator<Map.Entry<String, User>> iterator = entrys.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, User> e = iterator.next();
			removeClient(e.getKey());
		}
	}

}
