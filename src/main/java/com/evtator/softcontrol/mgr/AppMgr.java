package com.evtator.softcontrol.mgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;

import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.data.to.ResourceId;
import com.evtator.softcontrol.util.Util;
import com.evtator.softcontrol.domain.Apk;
import com.evtator.softcontrol.domain.App;
import com.evtator.softcontrol.domain.ManagedItem;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.domain.Task;
import com.evtator.softcontrol.listener.ApkListener;
import com.evtator.softcontrol.listener.AppListener;
import com.evtator.softcontrol.listener.ResourceListener;
import com.evtator.softcontrol.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已安装应用管理: the user's installed apps (no system apps), keyed by package name. It follows
 * installs and removals, asks ResourceMgr for the store's entries of the packages, and reports the
 * apps for which the store has a newer version as upgradeable.
 */
public class AppMgr implements ResourceListener, ApkListener {

	private static AppMgr instance;

	private final Context context;
	private final Map<String, App> appMap = new ConcurrentHashMap<String, App>();
	private final List<AppListener> listeners = new CopyOnWriteArrayList<AppListener>();

	private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			final String pkgName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
			if (pkgName == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
					&& Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				return;
			}
			if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				removeApp(pkgName);
			} else {
				new Thread() {
					@Override
					public void run() {
						addApp(pkgName);
					}
				}.start();
			}
		}
	};

	private AppMgr(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		context.registerReceiver(packageReceiver, filter);
	}

	public static synchronized AppMgr getInstance(Context context) {
		if (instance == null) {
			instance = new AppMgr(context);
		}
		return instance;
	}

	public void registerAppListener(AppListener l) {
		listeners.add(l);
	}

	public void destroy() {
		context.unregisterReceiver(packageReceiver);
		listeners.clear();
		appMap.clear();
		instance = null;
	}

	/** Loads the installed apps and asks for their entries. Runs on a worker thread. */
	public void init() {
		PackageManager pm = context.getPackageManager();
		Map<String, String> labels = new HashMap<String, String>();
		for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
			App app = toApp(pm, info);
			if (app != null) {
				appMap.put(app.getPackagName(), app);
				labels.put(app.getPackagName(), app.getName());
				notifyAppAdded(app, false);
			}
		}
		BroadcastHelper.sendManagedItemListChanged("MANAGED_ITEM_LIST_CHANGED_APP", true, size());
		ResourceMgr.asyncRequestByPkgNames(labels);
	}

	private App toApp(PackageManager pm, PackageInfo info) {
		ApplicationInfo ai = info.applicationInfo;
		if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			return null;
		}
		App app = new App(info.packageName);
		app.setName(ai.loadLabel(pm).toString());
		app.setVersionCode(info.versionCode);
		app.setVersionName(info.versionName);
		app.setFileAbsolutePath(ai.sourceDir);
		app.setFileSize(ai.sourceDir == null ? 0L : new File(ai.sourceDir).length());
		app.setCreateDate(new Date(info.firstInstallTime));
		app.setInstallLocation(Util.getInstalledLocation(context, info.packageName));
		List<String> signatures = new ArrayList<String>();
		if (info.signatures != null) {
			for (Signature s : info.signatures) {
				signatures.add(s.toCharsString());
			}
		}
		app.setSignatures(signatures);
		return app;
	}

	private void addApp(String pkgName) {
		App old = appMap.remove(pkgName);
		if (old != null) {
			notifyAppRemoved(old);
		}
		PackageManager pm = context.getPackageManager();
		App app;
		try {
			app = toApp(pm, pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES));
		} catch (PackageManager.NameNotFoundException e) {
			app = null;
		}
		if (app != null) {
			appMap.put(pkgName, app);
			notifyAppAdded(app, true);
			Map<String, String> labels = new HashMap<String, String>();
			labels.put(pkgName, app.getName());
			ResourceMgr.asyncRequestByPkgNames(labels);
		}
		BroadcastHelper.sendManagedItemListChanged("MANAGED_ITEM_LIST_CHANGED_APP", true, size());
	}

	private void removeApp(String pkgName) {
		App app = appMap.remove(pkgName);
		if (app != null) {
			notifyAppRemoved(app);
			BroadcastHelper.sendManagedItemListChanged("MANAGED_ITEM_LIST_CHANGED_APP", false, size());
		}
	}

	private void notifyAppAdded(App app, boolean isNewAdded) {
		for (AppListener l : listeners) {
			l.onAppAdded(app, isNewAdded);
		}
	}

	private void notifyAppRemoved(App app) {
		for (AppListener l : listeners) {
			l.onAppRemoved(app);
		}
	}

	public List<ManagedItem> getAll() {
		return new ArrayList<ManagedItem>(appMap.values());
	}

	public ManagedItem get(String pkgName) {
		return pkgName == null ? null : appMap.get(pkgName);
	}

	public boolean exists(String pkgName) {
		return pkgName != null && appMap.containsKey(pkgName);
	}

	public int size() {
		return appMap.size();
	}

	public void start(String pkgName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Opens the app's system settings, where it can be moved between phone and SD card. */
	public void move(String pkgName) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkgName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * An app with files from an unpacked data package first asks whether to clear them
	 * (HAS_BINDED_FILES, then FileUtil.clearBindedFiles); others go to the system's uninstaller.
	 */
	public void unInstall(String pkgName) {
		if (FileUtil.haveIniFile(pkgName)) {
			BroadcastHelper.sendHasBindedFiles(pkgName);
		} else {
			ManagedItem app = get(pkgName);
			unInstallInSystem(app == null ? pkgName : app.getName(), pkgName);
		}
	}

	/** Opens the system's uninstaller for the package; displayName is the app's label. */
	public static void unInstallInSystem(String displayName, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ZdsApp.get().startActivity(intent);
	}

	@Override
	public void onResourceLoadedByIds(Map<ResourceId, ManagedItemInfo> result, boolean allIsFinished) {
	}

	/** The apps get their entries; those with a newer version are reported as upgradeable. */
	@Override
	public void onResourceLoadedByPkgNames(Map<String, List<ManagedItemInfo>> result, boolean allIsFinished) {
		List<App> upgradeables = new ArrayList<App>();
		for (Map.Entry<String, List<ManagedItemInfo>> e : result.entrySet()) {
			App app = appMap.get(e.getKey());
			if (app != null) {
				app.setManagedItemInfo(new ArrayList<ManagedItemInfo>(e.getValue()));
				app.setManageItemInfosLoaded(true);
				if (!app.getUpgradeInfos().isEmpty()) {
					upgradeables.add(app);
				}
			}
		}
		if (!upgradeables.isEmpty()) {
			for (AppListener l : listeners) {
				l.onUpgradeableAdded(upgradeables);
			}
		}
		BroadcastHelper.sendManagedItemInfoChanged("BROADCAST_ACTION_RESOURCE_INFO_CHANGED_APP");
	}

	/** A new package is linked to the installed app when that app is the package's version. */
	@Override
	public void onApkAdded(Apk apk, boolean isFirst, Task downloadTask) {
		App app = apk.getPackagName() == null ? null : appMap.get(apk.getPackagName());
		if (app != null && Util.isAppInstallFromApk(app, apk)) {
			apk.setInstalledManagedItem(app);
		}
	}

	@Override
	public void onApkRemoved(Apk apk) {
	}
}
