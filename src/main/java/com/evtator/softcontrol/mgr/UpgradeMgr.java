package com.evtator.softcontrol.mgr;

import android.content.Context;

import com.evtator.broadcast.BroadcastHelper;
import com.evtator.softcontrol.domain.Apk;
import com.evtator.softcontrol.domain.App;
import com.evtator.softcontrol.domain.ManagedItem;
import com.evtator.softcontrol.domain.Task;
import com.evtator.softcontrol.domain.UpgradeItem;
import com.evtator.softcontrol.listener.ApkListener;
import com.evtator.softcontrol.listener.AppListener;
import com.evtator.softcontrol.listener.TaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可升级应用管理: one UpgradeItem per installed app that the store has a newer version of, keyed by
 * package name. An upgrade download (a task added for the package) and the package it produces
 * are attached to the item.
 */
public class UpgradeMgr implements AppListener, ApkListener, TaskListener {

	private final Map<String, UpgradeItem> upgradeMap = new ConcurrentHashMap<String, UpgradeItem>();

	public UpgradeMgr(Context context) {
	}

	public void destroy() {
		upgradeMap.clear();
	}

	public ManagedItem get(String pkgName) {
		return pkgName == null ? null : upgradeMap.get(pkgName);
	}

	public List<ManagedItem> getAll() {
		return new ArrayList<ManagedItem>(upgradeMap.values());
	}

	public int size() {
		return upgradeMap.size();
	}

	@Override
	public void onUpgradeableAdded(List<App> apps) {
		boolean added = false;
		for (App app : apps) {
			if (!upgradeMap.containsKey(app.getPackagName())) {
				UpgradeItem item = new UpgradeItem(app);
				app.setUpgradManagedItem(item);
				upgradeMap.put(app.getPackagName(), item);
				added = true;
				BroadcastHelper.sendUpgradStatusChanged(app.getPackagName());
			}
		}
		if (added) {
			BroadcastHelper.sendManagedItemListChanged("MANAGED_ITEM_LIST_CHANGED_UPGRADABLE", true, size());
		}
	}

	@Override
	public void onAppAdded(App app, boolean uninstallable) {
	}

	/** A removed (or replaced) app is no longer upgradeable. */
	@Override
	public void onAppRemoved(App app) {
		if (upgradeMap.remove(app.getPackagName()) != null) {
			app.setUpgradManagedItem(null);
			BroadcastHelper.sendManagedItemListChanged("MANAGED_ITEM_LIST_CHANGED_UPGRADABLE", false, size());
		}
	}

	/** user names the package a download upgrades. */
	@Override
	public void onTaskAdded(Task task, boolean isTopFlag, String user) {
		UpgradeItem item = user == null ? null : upgradeMap.get(user);
		if (item != null) {
			item.setDownloadingManagedItem(task);
			task.setUpgradManagedItem(item);
			BroadcastHelper.sendUpgradStatusChanged(user);
		}
	}

	@Override
	public void onTaskCompleted(Task task) {
		onTaskRemoved(task);
	}

	@Override
	public void onTaskRemoved(Task task) {
		ManagedItem item = task.getUpgradManagedItem();
		if (item != null && item.getDownloadingManagedItem() == task) {
			item.setDownloadingManagedItem(null);
			BroadcastHelper.sendUpgradStatusChanged(item.getPackagName());
		}
	}

	@Override
	public void onApkAdded(Apk apk, boolean isFirst, Task downloadTask) {
		ManagedItem item = downloadTask == null ? null : downloadTask.getUpgradManagedItem();
		if (item != null) {
			item.setDownloadedManagedItem(apk);
			BroadcastHelper.sendUpgradStatusChanged(item.getPackagName());
		}
	}

	@Override
	public void onApkRemoved(Apk apk) {
		for (UpgradeItem item : upgradeMap.values()) {
			if (item.getDownloadedManagedItem() == apk) {
				item.setDownloadedManagedItem(null);
			}
		}
	}
}
