package com.evtator.softcontrol.mgr;

import android.content.Context;

import com.evtator.broadcast.BroadcastHelper;
import com.evtator.data.to.ResourceId;
import com.evtator.navigationmanager.SettingManager;
import com.evtator.softcontrol.db.ApkDBInfo;
import com.evtator.softcontrol.db.DatabaseUtil;
import com.evtator.softcontrol.db.Util;
import com.evtator.softcontrol.domain.Apk;
import com.evtator.softcontrol.domain.App;
import com.evtator.softcontrol.domain.InstallingItem;
import com.evtator.softcontrol.domain.ManagedItem;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.domain.Task;
import com.evtator.softcontrol.listener.ApkListener;
import com.evtator.softcontrol.listener.AppListener;
import com.evtator.softcontrol.listener.InstallingListener;
import com.evtator.softcontrol.listener.ResourceListener;
import com.evtator.softcontrol.listener.TaskListener;
import com.evtator.softcontrol.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已下载安装包管理: the package files that downloads produced, keyed by path and kept in the
 * downloaded table. A finished download becomes an Apk; an Apk is linked to the installed app of
 * its version (Util.isAppInstallFromApk) and to its installing item.
 */
public class ApkMgr implements TaskListener, AppListener, InstallingListener, ResourceListener {

	private static ApkMgr instance;

	private final Context context;
	private final Map<String, Apk> apkMap = new ConcurrentHashMap<String, Apk>();
	private final List<ApkListener> listeners = new CopyOnWriteArrayList<ApkListener>();
	private volatile boolean isLoadApk = false;

	private ApkMgr(Context context) {
		this.context = context;
	}

	public static synchronized ApkMgr getInstance(Context context) {
		if (instance == null) {
			instance = new ApkMgr(context);
		}
		return instance;
	}

	public void registerApkListenter(ApkListener l) {
		listeners.add(l);
	}

	public void destroy() {
		listeners.clear();
		apkMap.clear();
		instance = null;
	}

	/** True while init() loads the packages. */
	public boolean isLoadApk() {
		return isLoadApk;
	}

	/**
	 * Loads the downloaded table; rows whose file is gone are dropped. Runs on a worker thread.
	 */
	public void init() {
		isLoadApk = true;
		try {
			DatabaseUtil db = DatabaseUtil.getInstance(context);
			List<ResourceId> ids = new ArrayList<ResourceId>();
			for (ApkDBInfo info : db.getApkInfos()) {
				if (!new File(info.getPath()).exists()) {
					db.deleteApk(info.getPath());
					continue;
				}
				Apk apk = Util.apkInfo2Apk(info);
				apkMap.put(apk.getFileAbsolutePath(), apk);
				if (apk.getResourceId() != null) {
					ids.add(apk.getResourceId());
				}
				notifyApkAdded(apk, false, null);
			}
			BroadcastHelper.sendManagedItemListChanged("MANAGED_ITEM_LIST_CHANGED_APK", true, size());
			ResourceMgr.asyncRequest(ids.toArray(new ResourceId[ids.size()]), true);
		} finally {
			isLoadApk = false;
		}
	}

	public List<ManagedItem> getAll() {
		return new ArrayList<ManagedItem>(apkMap.values());
	}

	public ManagedItem get(String path) {
		return path == null ? null : apkMap.get(path);
	}

	public boolean exists(String path) {
		return path != null && apkMap.containsKey(path);
	}

	public int size() {
		return apkMap.size();
	}

	public ManagedItem find(ResourceId resourceId) {
		if (resourceId != null) {
			for (Apk apk : apkMap.values()) {
				if (resourceId.equals(apk.getResourceId())) {
					return apk;
				}
			}
		}
		return null;
	}

	/** Deletes the files and their rows; returns how many were known. */
	public int deleteApk(String... paths) {
		int cnt = 0;
		for (String path : paths) {
			Apk apk = path == null ? null : apkMap.remove(path);
			if (path != null) {
				new File(path).delete();
				DatabaseUtil.getInstance(context).deleteApk(path);
			}
			if (apk != null) {
				cnt++;
				for (ApkListener l : listeners) {
					l.onApkRemoved(apk);
				}
			}
		}
		if (cnt > 0) {
			BroadcastHelper.sendManagedItemListChanged("MANAGED_ITEM_LIST_CHANGED_APK", false, size());
		}
		return cnt;
	}

	private void notifyApkAdded(Apk apk, boolean fromTask, Task task) {
		for (ApkListener l : listeners) {
			l.onApkAdded(apk, fromTask, task);
		}
	}

	@Override
	public void onTaskAdded(Task task, boolean isTopFlag, String user) {
	}

	/** The downloaded file becomes a package: named as its task, completed from the file, stored, and handed on. */
	@Override
	public void onTaskCompleted(final Task task) {
		new Thread() {
			@Override
			public void run() {
				Apk apk = new Apk(task.getFileAbsolutePath());
				apk.setResourceId(task.getResourceId());
				apk.setName(task.getName());
				apk.setPackagName(task.getPackagName());
				apk.setVersionName(task.getVersionName());
				apk.setVersionCode(task.getVersionCode());
				apk.setManagedItemInfo(task.getManageItemInfos());
				File file = new File(apk.getFileAbsolutePath());
				FileUtil.parseFile2Apk(context, apk, file.length(), false);
				apkMap.put(apk.getFileAbsolutePath(), apk);
				DatabaseUtil.getInstance(context).insertApk(Util.apk2ApkInfo(apk));
				notifyApkAdded(apk, true, task);
				BroadcastHelper.sendManagedItemListChanged("MANAGED_ITEM_LIST_CHANGED_APK", true, size());
			}
		}.start();
	}

	@Override
	public void onTaskRemoved(Task task) {
	}

	@Override
	public void onAppAdded(App app, boolean uninstallable) {
		boolean changed = false;
		for (Apk apk : apkMap.values()) {
			if (com.evtator.softcontrol.util.Util.isAppInstallFromApk(app, apk)) {
				apk.setInstalledManagedItem(app);
				changed = true;
			}
		}
		if (changed) {
			BroadcastHelper.sendInstallStatusChanged();
		}
	}

	@Override
	public void onAppRemoved(App app) {
		boolean changed = false;
		for (Apk apk : apkMap.values()) {
			if (apk.getInstalledManagedItem() != null && app.equals(apk.getInstalledManagedItem())) {
				apk.setInstalledManagedItem(null);
				changed = true;
			}
		}
		if (changed) {
			BroadcastHelper.sendInstallStatusChanged();
		}
	}

	@Override
	public void onUpgradeableAdded(List<App> apps) {
	}

	@Override
	public void onInstallingAdded(InstallingItem installingItem) {
		Apk apk = apkMap.get(installingItem.getFileAbsolutePath());
		if (apk != null) {
			apk.setInstallingManagedItem(installingItem);
			BroadcastHelper.sendInstallStatusChanged();
		}
	}

	/** With auto delete on, a package whose install completed is deleted. */
	@Override
	public void onInstallingRemoved(InstallingItem installingItem, boolean completed) {
		String path = installingItem.getFileAbsolutePath();
		Apk apk = apkMap.get(path);
		if (apk != null) {
			apk.setInstallingManagedItem(null);
			if (completed && SettingManager.isAutoDelete()) {
				deleteApk(path);
			} else {
				BroadcastHelper.sendInstallStatusChanged();
			}
		}
	}

	@Override
	public void onResourceLoadedByIds(Map<ResourceId, ManagedItemInfo> result, boolean allIsFinished) {
		boolean changed = false;
		for (Apk apk : apkMap.values()) {
			ResourceId id = apk.getResourceId();
			if (id != null && result.containsKey(id)) {
				apk.setManageItemInfosLoaded(true);
				ManagedItemInfo info = result.get(id);
				if (info != null) {
					apk.addManagedItemInfo(info);
					changed = true;
				}
			}
		}
		if (changed) {
			BroadcastHelper.sendManagedItemInfoChanged("BROADCAST_ACTION_RESOURCE_INFO_CHANGED_APK");
		}
	}

	@Override
	public void onResourceLoadedByPkgNames(Map<String, List<ManagedItemInfo>> result, boolean allIsFinished) {
	}
}
