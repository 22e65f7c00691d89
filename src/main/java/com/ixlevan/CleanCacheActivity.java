/*
 * Scans every installed package for its cache size in a background task, lists each package with a
 * nonzero cache as a tappable row, and can then ask the package manager to free storage. The scan
 * calls getPackageSizeInfo through reflection once per package, and each result comes back through
 * a MyObserver callback that records positive cache sizes in cacheInfo. When the task ends,
 * onPostExecute sums those sizes into cacheBytes, builds the rows and sets pb to null. cleanAll
 * reads that null as the sign that scanning is over, and only then invokes freeStorageAndNotify by
 * reflection and empties the lists and views.
 */
package com.ixlevan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CleanCacheActivity extends Activity {
	/**
	 * Holds whichever cache size a MyObserver callback reported last, overwritten for each
	 * package.
	 */
	private long cache = 0;
	private PackageManager pm;
	private LinearLayout ll_container;
	/**
	 * Maps a package name to its cache size in bytes, for sizes above zero only. onCreate wraps it
	 * as a synchronized map, and loops over it lock the map itself, as iterating a synchronized
	 * map requires.
	 */
	private Map<String, Long> cacheInfo;
	/**
	 * Byte total of all collected cache sizes, shown as whole kilobytes by integer division, so
	 * 3071 bytes displays as 2kb.
	 */
	private int cacheBytes = 0;
	private ProgressBar pb;
	private TextView tv_status;
	private TextView tv_volume;
	private TextView tv_count;
	private Button bt_back;
	/**
	 * Untyped list of the cache sizes copied out of cacheInfo before they are summed.
	 */
	private List list = new ArrayList();
	private List<PackageInfo> infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_cache);
		this.pb = ((ProgressBar)findViewById(R.id.progressBar1));
		this.tv_status = ((TextView)findViewById(R.id.tv_scan_status));
		this.ll_container = ((LinearLayout)findViewById(R.id.ll_container));
		this.cacheInfo = Collections.synchronizedMap(new HashMap<String, Long>());
		this.tv_volume = ((TextView)findViewById(R.id.tv_volume));
		this.tv_count = ((TextView)findViewById(R.id.tv_count));
		this.bt_back = ((Button)findViewById(R.id.zds_titlebar_back_btn));
		
		bt_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		this.pm = getPackageManager();

		// doInBackground requests the sizes, onProgressUpdate shows each status string, and
		// onPostExecute turns the collected sizes into the total and the rows.
		new AsyncTask<Void, String, Void>()
		{
			protected Void doInBackground(Void[] params)
			{
				try
				{
					// With the 50 ms pause per package below, a scan of 200 packages takes at
					// least 0.5 + 200 × 0.05 = 10.5 seconds.
					Thread.sleep(500L);
					CleanCacheActivity.this.infos = CleanCacheActivity.this.pm.getInstalledPackages(0);
					CleanCacheActivity.this.pb.setMax(CleanCacheActivity.this.infos.size());
					int total = 0;

					for (PackageInfo info : CleanCacheActivity.this.infos)
					{
						String packname = info.packageName;
						// getPackageSizeInfo returns nothing; the sizes are delivered later to the
						// MyObserver passed with the package name, not to this loop.
						Method method = Class.forName("android.content.pm.PackageManager").getDeclaredMethod("getPackageSizeInfo", new Class[] { String.class, IPackageStatsObserver.class });
						Object arglist[] = { packname, new MyObserver(packname) };
						method.invoke(CleanCacheActivity.this.pm, arglist);
						publishProgress(
								new String[] { CleanCacheActivity.this.getString(R.string.cache_scanning) + packname });
						total += 1;
						CleanCacheActivity.this.pb.setProgress(total);
						Thread.sleep(50L);
					}
					return null;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPreExecute()
			{
				CleanCacheActivity.this.tv_status.setText(CleanCacheActivity.this.getString(R.string.cache_scanning));
				super.onPreExecute();
			}

			protected void onPostExecute(Void result)
			{
				// An empty cacheInfo takes the else branch, which shows the no-cache text instead
				// of a count and rows.
				if (CleanCacheActivity.this.cacheInfo.size() > 0) {
					CleanCacheActivity.this.tv_count.setText(CleanCacheActivity.this.getString(R.string.cache_find_file) + CleanCacheActivity.this.cacheInfo.size());
					synchronized (CleanCacheActivity.this.cacheInfo) {
					Iterator iterator = CleanCacheActivity.this.cacheInfo.keySet().iterator();
					while (iterator.hasNext()) {
						String key = (String)iterator.next();
						Long value = CleanCacheActivity.this.cacheInfo.get(key);
						CleanCacheActivity.this.list.add(value);
					}
					}
					for (int i = 0; i < CleanCacheActivity.this.list.size(); i++) {
						Object object = CleanCacheActivity.this.list.get(i);
						// Each stored Long is summed into cacheBytes as a byte total, e.g. 2048 + 1024 =
						// 3072 bytes, shown below as "3kb".
						int value = Integer.parseInt(object + "");
						CleanCacheActivity.this.cacheBytes += value;
					}
					CleanCacheActivity.this.tv_volume.setText(CleanCacheActivity.this.getString(R.string.cache_buffer_capacity) + CleanCacheActivity.this.cacheBytes / 1024 + "kb");
					CleanCacheActivity.this.pb.setVisibility(View.GONE);
					// An empty progress message clears the scanning status text through
					// onProgressUpdate.
					publishProgress(new String[] { "" });
					// A null pb tells cleanAll that the scan has finished.
					CleanCacheActivity.this.pb = null;
					Set set = CleanCacheActivity.this.cacheInfo.entrySet();
					
					try {
						Set<Map.Entry<String,Long>> sets;
						synchronized (CleanCacheActivity.this.cacheInfo) {
							// Rows are built from a copy taken under the lock, so callbacks that
							// arrive later cannot change the map during this loop.
							sets = new HashMap<String, Long>(CleanCacheActivity.this.cacheInfo).entrySet();
						}
						for(Map.Entry<String, Long> entry_ : sets) {
							final String packname = entry_.getKey();
							Long cachesize = entry_.getValue();
							View view = View.inflate(CleanCacheActivity.this.getApplicationContext(), R.layout.list_cache_item, null);
							ImageView iv = (ImageView)view.findViewById(R.id.iv_cache_icon);
							TextView tv_name = (TextView)view.findViewById(R.id.tv_cache_name);
							TextView tv_size = (TextView)view.findViewById(R.id.tv_cache_size);
							// getApplicationInfo throws NameNotFoundException for a package that
							// is no longer installed, and the catch below then skips every
							// remaining row.
							ApplicationInfo appinfo = CleanCacheActivity.this.pm.getApplicationInfo(packname, 0);
							iv.setImageDrawable(appinfo.loadIcon(CleanCacheActivity.this.pm));
							tv_name.setText(appinfo.loadLabel(CleanCacheActivity.this.pm));
							tv_size.setText(Formatter.formatFileSize(CleanCacheActivity.this.getApplicationContext(), cachesize.longValue()));
							CleanCacheActivity.this.ll_container.addView(view);
							view.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// API level 9 and above opens the system app-details screen
									// for the package; older versions send a VIEW intent that
									// carries the package name in a pkg extra.
									if (Build.VERSION.SDK_INT >= 9) {
										Intent intent = new Intent();
										intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
										intent.addCategory("android.intent.category.DEFAULT");
										intent.setData(Uri.parse("package:" + packname));
										CleanCacheActivity.this.startActivity(intent);
									} else {
										Intent intent = new Intent();
										intent.setAction("android.intent.action.VIEW");
										intent.addCategory("android.intent.category.DEFAULT");
										intent.addCategory("android.intent.category.VOICE_LAUNCH");
										intent.putExtra("pkg", packname);
										CleanCacheActivity.this.startActivity(intent);
									}
								}
							});
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else {
					CleanCacheActivity.this.tv_volume.setText(CleanCacheActivity.this.getString(R.string.cache_scan_no_cache));
					CleanCacheActivity.this.pb.setVisibility(View.GONE);
					publishProgress(new String[] { "" });
					CleanCacheActivity.this.pb = null;
				}

				super.onPostExecute(result);
			}
			protected void onProgressUpdate(String[] values) {
				String msg = values[0];
				CleanCacheActivity.this.tv_status.setText(msg);
				super.onProgressUpdate(values);
			}

		}
		.execute(new Void[0]);
	}

	public void cleanAll(View view)
	{
		// pb stays non-null until onPostExecute runs, so a tap before then only shows a toast.
		if (this.pb != null)
			Toast.makeText(this, getString(R.string.cache_after_scanning), Toast.LENGTH_SHORT).show();
		else
			try {
				Class claszz = Class.forName("android.content.pm.PackageManager");
				Method[] methods = claszz.getDeclaredMethods();

				// The storage request runs only when PackageManager itself declares a method named
				// freeStorageAndNotify; otherwise the tap does nothing.
				for (Method method : methods)
					if ("freeStorageAndNotify".equals(method.getName())) {
						PackageManager packageManager = getPackageManager();
						Method freeStorageMethod = packageManager.getClass().getMethod("freeStorageAndNotify", new Class[] { Long.TYPE, IPackageDataObserver.class });
						Object arglist[] = new Object[2];
						// The requested free-space target is the data partition's total capacity
						// minus one byte.
						Long size = getEnvironmentSize() - 1L;
						arglist[0] = size;
						IPackageDataObserver.Stub mStub = new MyDataObersver();
						arglist[1] = mStub;
						freeStorageMethod.invoke(packageManager, arglist);
						// Both collections are emptied and nulled, while the cleared total shown
						// below reuses the cacheBytes figure from the scan.
						this.cacheInfo.clear();
						this.list.clear();
						this.cacheInfo = null;
						this.list = null;
						this.tv_count.setText(null);
						this.tv_count = null;
						this.tv_volume.setText(new StringBuilder(String.valueOf(getString(R.string.cleared))).append(this.cacheBytes / 1024).append("kb").toString());
						this.tv_status.setText(null);
						this.ll_container.setVisibility(View.GONE);
					}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}

	/**
	 * Returns the data partition's capacity in bytes from long multiplication: for example,
	 * 1,000,000 blocks of 4096 bytes give 4,096,000,000.
	 */
	private static long getEnvironmentSize()
	{
		File dataDirectory = Environment.getDataDirectory();
		String path = dataDirectory.getPath();
		StatFs statFs = new StatFs(path);
		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getBlockCount();
		return blockCount * blockSize;
	}

	/**
	 * Observer passed to freeStorageAndNotify; its completion callback is empty, so cleanAll
	 * updates the views right after the call returns, not on completion.
	 */
	private class MyDataObersver extends IPackageDataObserver.Stub
	{
		private MyDataObersver()
		{
		}

		public void onRemoveCompleted(String packageName, boolean succeeded)
				throws RemoteException
		{
		}
	}

	private class MyObserver extends IPackageStatsObserver.Stub
	{
		private String packname;

		public MyObserver(String packname) {
			this.packname = packname;
		}

		/**
		 * Only positive cache sizes reach cacheInfo, so a package with an empty cache gets no row
		 * and adds nothing to the total.
		 */
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
			long cacheSize = pStats.cacheSize;
			CleanCacheActivity.this.cache = cacheSize;
			long codeSize = pStats.codeSize;
			long dataSize = pStats.dataSize;
			if (cacheSize > 0) {
				CleanCacheActivity.this.cacheInfo.put(packname, Long.valueOf(cacheSize));
			}
		}
	}
}
