/*
 * Caches values in two levels: get checks a size-bounded LruCache first, then a map of soft
 * references that receives every entry the LruCache drops, and records missed keys as pending
 * until put stores them. Each get postpones a CleanupTask on the handler, so the whole cache is
 * emptied once softLifeTimeMs passes without a read.
 */
package app.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache in two steps :
 * <br/>-first level base on the Android lrucache
 * <br/>-second level base on a soft references hashtable
 */

public abstract class MemoryCache<K, V> {

	public final CleanupTask cleanupTask;
	/**
	 * Keys that missed in get and have not been put since; getOrDefault uses them to tell a
	 * repeated miss from a first one.
	 */
	public final HashSet<K> pendingKeys;
	public final ConcurrentHashMap<K, SoftReference<V>> softCache;
	public final int softLifeTimeMs;
	public final MemoryCache<K, V>.SoftLruCache lruCache;
	public Handler handler;

	//===========================================================
	// Constructors
	//===========================================================

	public MemoryCache(int softLifeTimeMs, int hashTableSize) {
		this.softLifeTimeMs = softLifeTimeMs;
		// new Handler() throws when the calling thread has no Looper; the fallback starts a looper
		// thread that assigns handler later, so handler may still be null and get checks for that.
		try {
			handler = new Handler();
		} catch (RuntimeException exception) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Looper.prepare();
					handler = new Handler();
					Looper.loop();
				}
			}).start();
		}
		this.cleanupTask = new CleanupTask();
		this.pendingKeys = new HashSet<>();
		this.softCache = new ConcurrentHashMap<>();
		this.lruCache = createLruCache(hashTableSize);
	}

	//===========================================================
	// Instance Methods
	//===========================================================

	public SoftLruCache createLruCache(int hashTableSize) {
		return new SoftLruCache(hashTableSize);
	}

	/**
	 * A first call for a missing key returns null, because get only marks it pending now; later
	 * calls return defaultValue until put stores the key.
	 */
	public final synchronized Object getOrDefault(Comparable comparable, Object defaultValue) {
		V cachedValue = null;
		boolean hasKey = false;
		if (comparable != null) {
			if (pendingKeys.contains(comparable)) {
				hasKey = true;
			}

			V value = get((K) comparable);
			if (value != null) {
				cachedValue = value;
			} else if (hasKey) {
				cachedValue = (V) defaultValue;
			}
		}
		return cachedValue;
	}

	public final synchronized V get(K k) {
		// ON RAFRAICHIT LE TIMER DE NETTOYAGE
		Handler handler = this.handler;
		CleanupTask cleanupTask = this.cleanupTask;
		if (handler != null) {
			handler.removeCallbacks(cleanupTask);
			handler.postDelayed(cleanupTask, softLifeTimeMs);
		}

		V v = null;
		if (k != null) {
			v = this.lruCache.get(k);
			if (v != null) {
				return v;
			}

			SoftReference<V> reference = null;
			reference = this.softCache.get(k);
			if (reference != null) {
				v = reference.get();
			}

			if (v != null) {
				return v;
			} else {
				softCache.remove(k);
			}

		}

		// A null key also reaches here and is recorded as pending.
		this.pendingKeys.add(k);

		return v;
	}


	public final synchronized void put(Object k, Parcelable v) {
		if (k != null) {
			lruCache.put((K) k, (V) v);
			pendingKeys.remove(k);
		}
	}

	//===========================================================
	// Inner and Anonymous Classes
	//===========================================================

	public final class CleanupTask implements Runnable {

		@Override
		public final void run() {
			final ConcurrentHashMap<K, SoftReference<V>> cache = MemoryCache.this.softCache;
			MemoryCache.this.pendingKeys.clear();
			cache.clear();
			MemoryCache.this.lruCache.evictAll();
		}
	}

	public class SoftLruCache extends LruCache<K, V> {

		public SoftLruCache(int cacheSize) {
			super(cacheSize);
		}

		@Override
		public final void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
			// Runs when the size limit evicts an entry, when put replaces one, and on evictAll, so
			// the old value stays reachable until the garbage collector clears it.
			MemoryCache.this.softCache.put(key, new SoftReference<>(oldValue));
		}
	}
}
