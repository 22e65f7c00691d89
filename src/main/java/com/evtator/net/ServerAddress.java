package com.evtator.net;

/**
 * Points the store's requests at the server named by the system property ixlevan.server (for
 * example http://127.0.0.1:8080/), keeping the original host as the first path segment:
 * http://android.appstore.example/dir/index goes to http://127.0.0.1:8080/android.appstore.example/dir/index.
 * Unset, every URL stays as the code wrote it.
 */
public final class ServerAddress {
	public static final String PROPERTY = "ixlevan.server";

	private ServerAddress() {
	}

	public static String of(String url) {
		String base = System.getProperty(PROPERTY);
		if (base == null || base.isEmpty() || url == null || !url.startsWith("http")) {
			return url;
		}
		base = base.endsWith("/") ? base : base + "/";
		int host = url.indexOf("://");
		return url.startsWith(base) || host < 0 ? url : base + url.substring(host + 3);
	}
}
