/*
 * Fills a list with two sample file paths, then spins without pausing until the shared client
 * registry holds at least one entry. It then takes the user from the first entry its iterator
 * returns.
 */
package com.alsabex.zeroflowshare.test;

import com.alsabex.zeroflowshare.domain.User;
import com.alsabex.zeroflowshare.utils.ConnenctedClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 服务端上发文件测试
 */
public class ServerTest {
	public static final int PORT = 10003;

	private static List<String> selectedFile;

	public static void main(String[] args) {
		selectedFile = new ArrayList<String>();
		selectedFile.add("c:\\示例.txt");
		selectedFile.add("c:\\复件 示例.txt");

		Map<String, User> all = ConnenctedClient.getInstance().getAllClient();
		while (true) {
			all = ConnenctedClient.getInstance().getAllClient();
			if (all.size() > 0) {
				break;
			}
		}
		// Iteration order of the underlying hash map decides which client counts as first.
		Set<Map.Entry<String, User>> sets = all.entrySet();
		Iterator<Map.Entry<String, User>> iterator = sets.iterator();
		if (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			User u = entry.getValue();
		}
	}

}
