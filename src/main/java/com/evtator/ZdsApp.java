package com.evtator;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.evtator.analytics.Analytics;
import com.evtator.analytics.ZdsAnalytics;
import com.evtator.data.api.Api;
import com.evtator.data.api.ApiContext;
import com.evtator.data.type.ResourceType;
import com.evtator.net.ServerAddress;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.util.BitmapManager;
import com.evtator.util.Utils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tordabex.connectPC.CommInterface;
import com.tordabex.utils.Configure;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The store's Application: screen figures for the scaled layouts, the foreground activity, the
 * main-thread handler, local broadcasts, network state, the API and its cache, the image loader,
 * and the download mode (network, or through a PC over USB). It starts ZdsService, which loads the
 * downloads, packages and installed apps.
 */
public class ZdsApp extends Application {

	/** Screen size in pixels as in portrait: width the short side, height the long side. */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static float DENSITY;
	public static int DENSITY_DPI;
	/** Screen size relative to the 480x800 that the layouts' pixel figures were made for. */
	public static float SCALE_X;
	public static float SCALE_Y;
	public static String PACKAGENAME;
	/** The open connection to a PC (USB or WiFi), null when none. */
	public static CommInterface commInterface;
	/** This app's icon, sent to the PC for an app whose icon is no plain bitmap. */
	public static Bitmap map;

	private static final int DEFAULT_PAGE_SIZE = 20;

	private static ZdsApp sInstance;

	private Handler mHandler;
	private Activity mActivity;
	private Cache mCache;
	private BitmapCache mBitmapCache;
	private Api mDfeApi;
	private ZdsAnalytics mAnalytics;
	private volatile boolean mNetworkMode = true;
	private String mSearchKey = "";
	private String mOldVersion;

	public static ZdsApp get() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mHandler = new Handler(Looper.getMainLooper());
		PACKAGENAME = getPackageName();
		Configure.context = this;
		initUiParams();
		map = BitmapManager.drawableToBitmap(getApplicationInfo().loadIcon(getPackageManager()));
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
						return super.createConnection(ServerAddress.of(url), extra);
					}
				})
				.build());
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				setActivity(activity);
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
				setActivity(activity);
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
				if (mActivity == activity) {
					setActivity(null);
				}
			}
		});
		startService(new Intent(this, ZdsService.class));
	}

	private void setActivity(Activity activity) {
		mActivity = activity;
		Configure.activity = activity;
	}

	/** Re-reads the screen figures, e.g. after a change of orientation. */
	public void initUiParams() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		SCREEN_WIDTH = Math.min(dm.widthPixels, dm.heightPixels);
		SCREEN_HEIGHT = Math.max(dm.widthPixels, dm.heightPixels);
		DENSITY = dm.density;
		DENSITY_DPI = dm.densityDpi;
		SCALE_X = SCREEN_WIDTH / 480f;
		SCALE_Y = SCREEN_HEIGHT / 800f;
	}

	public boolean isPortMode() {
		return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	public ZdsApp getContext() {
		return this;
	}

	/** The activity in front, or null when none is open. */
	public Activity getActivity() {
		return mActivity;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void post(Runnable r) {
		mHandler.post(r);
	}

	public void postDelayed(Runnable r, long delayMillis) {
		mHandler.postDelayed(r, delayMillis);
	}

	public void registerLocalReceiver(IntentFilter filter, BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	public void unregisterLocalReceiver(BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	/** Delivers intent to the local receivers, on the main thread after this call returns. */
	public void sendBroadcastAsync(Intent intent) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean hasConnectedNetwork() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public boolean isMobileNetwork() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public boolean hasAvailableExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True while downloads go over the network, false while they go through a connected PC. */
	public boolean isNetworkMode() {
		return mNetworkMode;
	}

	/**
	 * Switches downloads to the network (true) or to the PC (false). Running downloads are paused
	 * and their segments reset, since a segment runs over one way only.
	 */
	public void handleModeSwitch(boolean networkMode) {
		if (mNetworkMode != networkMode) {
			ZdsService.pauseAllTask(true);
			mNetworkMode = networkMode;
		}
	}

	public int getDefaultPageSize() {
		return DEFAULT_PAGE_SIZE;
	}

	/** The resource type ("rt") that lists ask for when the screen names none: games. */
	public int getCurrentSoftType() {
		return ResourceType.GAME.getId().intValue();
	}

	public String getSearchKey() {
		return mSearchKey;
	}

	public void setSearchKey(String key) {
		mSearchKey = key;
	}

	/** The version of the app that the detail screen offers to replace; null when none. */
	public void setOldVersion(String oldVersion) {
		mOldVersion = oldVersion;
	}

	public synchronized Cache getCache() {
		if (mCache == null) {
			mCache = new DiskBasedCache(new File(getCacheDir(), "volley"));
		}
		return mCache;
	}

	public synchronized Api getDfeApi() {
		if (mDfeApi == null) {
			RequestQueue queue = new RequestQueue(getCache(), new BasicNetwork(new HurlStack(ServerAddress::of)));
			queue.start();
			mDfeApi = new Api(queue, ApiContext.create(Utils.getDev()));
		}
		return mDfeApi;
	}

	public synchronized Analytics getAnalytics() {
		if (mAnalytics == null) {
			mAnalytics = new ZdsAnalytics();
			mAnalytics.start();
		}
		return mAnalytics;
	}

	/** The images the image loader keeps, keyed by their url. */
	public synchronized BitmapCache getBitmapCache() {
		if (mBitmapCache == null) {
			mBitmapCache = new BitmapCache();
		}
		return mBitmapCache;
	}

	public BitmapCache getBitmapLoader() {
		return getBitmapCache();
	}

	/**
	 * The image loader's memory and disk caches seen as a Volley cache: an entry's data are the
	 * image file's bytes.
	 */
	public static class BitmapCache implements Cache {

		@Override
		public Entry get(String url) {
			File file = ImageLoader.getInstance().getDiskCache().get(url);
			if (file == null || !file.exists()) {
				return null;
			}
			byte[] data = new byte[(int) file.length()];
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
			} catch (IOException e) {
				return null;
			} finally {
				IoUtils.closeSilently(in);
			}
			Entry entry = new Entry();
			entry.data = data;
			entry.ttl = entry.softTtl = Long.MAX_VALUE;
			return entry;
		}

		@Override
		public void put(String url, Entry entry) {
			try {
				ImageLoader.getInstance().getDiskCache().save(url, new ByteArrayInputStream(entry.data), null);
			} catch (IOException e) {
			}
		}

		@Override
		public void initialize() {
		}

		@Override
		public void invalidate(String url, boolean fullExpire) {
			if (fullExpire) {
				remove(url);
			}
		}

		@Override
		public void remove(String url) {
			dropoutFromCache(url);
		}

		@Override
		public void clear() {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		}

		/** Drops the image at url from memory and disk, so that it is loaded again when shown. */
		public void dropoutFromCache(String url) {
			MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
			MemoryCacheUtils.removeFromCache(url, memoryCache);
			ImageLoader.getInstance().getDiskCache().remove(url);
		}
	}
}
