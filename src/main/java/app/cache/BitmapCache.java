/*
 * Keeps one shared cache of bitmaps keyed by Uri. Its first level is limited by total bitmap bytes
 * rather than entry count, and that limit is sized from the device's per-app memory class.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public final class BitmapCache extends MemoryCache<Uri, Bitmap> {

	public static BitmapCache instance;
	public static int memoryClassMb;

	public BitmapCache(int softLifeTimeMs, int hashTableSize) {
		super(softLifeTimeMs, hashTableSize);
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			final ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// memoryClassMb must be set before the constructor runs, because the superclass
			// constructor calls createLruCache, which reads it.
			memoryClassMb = activityManager.getMemoryClass();
			instance = new BitmapCache(300_000, 50);
		}
		return instance;
	}

	@Override
	public final SoftLruCache createLruCache(int hashTableSize) {
		// Use 1/16th of the available memory for this memory cache
		final int mbInByteCount = 1024 * 1024;
		// The hashTableSize argument is ignored here; with a 64 MB memory class the limit is 64 *
		// 1048576 / 16 = 4194304 bytes.
		final int cacheSize = memoryClassMb * mbInByteCount / 16;

		return new ByteCountCache(cacheSize);
	}

	public final class ByteCountCache extends SoftLruCache {

		public ByteCountCache(int cacheSize) {
			super(cacheSize);
		}

		@Override
		public final int sizeOf(Uri key, Bitmap bitmap) {
			// The cache size will be measured in bytes rather than number of items
			return bitmap.getByteCount();
		}
	}
}
