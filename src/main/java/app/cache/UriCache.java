/*
 * Shares one MemoryCache from strings to Uri, holding up to 100 entries and emptied after ten
 * minutes without a get.
 */
package app.cache;

import android.net.Uri;

public final class UriCache extends MemoryCache<String, Uri> {

	public static UriCache instance;

	public UriCache(int softLifeTimeMs, int hashTableSize) {
		super(softLifeTimeMs, hashTableSize);
	}

	public static synchronized UriCache getInstance() {
		if (instance == null) {
			instance = new UriCache(600_000, 100);
		}
		return instance;
	}
}
