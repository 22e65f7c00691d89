/*
 * Queues APK and zip packages for installation and installs them one at a time, reacting to file
 * and app changes and to local broadcasts. install() and onApkAdded() record an InstallingItem
 * under the file's absolute path in installingItemMap and give InstallTaskQueue a task keyed by
 * the same path. The queue walks its ordered keys, and each IntasllTask checks the file and the
 * signature of any installed copy. It then unzips the package (one unzip at a time), installs it
 * silently, or hands the path to the system installer. The walk advances through next() calls from
 * finished tasks and from the INSTALL_NEXT broadcast, and destroy() nulls the shared state, so
 * most entry points return early afterwards.
 */
package com.evtator.softcontrol.mgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.constant.Constant;
import com.evtator.navigationmanager.SettingManager;
import com.evtator.net.UriHelper;
import com.evtator.softcontrol.domain.Apk;
import com.evtator.softcontrol.domain.App;
import com.evtator.softcontrol.domain.InstallingItem;
import com.evtator.softcontrol.domain.ManagedItem;
import com.evtator.softcontrol.domain.Task;
import com.evtator.softcontrol.listener.ApkListener;
import com.evtator.softcontrol.listener.AppListener;
import com.evtator.softcontrol.listener.InstallingListener;
import com.evtator.softcontrol.listener.ProgressListener;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.softcontrol.util.AutoInstallHelper;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.softcontrol.util.Util;
import com.evtator.util.MgmtUIHelper;
import com.evtator.util.NotificationUtil;
import com.evtator.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallingMgr implements ApkListener, AppListener {

	public static final String TAG = "InstallingMgr";

	/**
	 * Keyed by absolute file path. An entry means the item is queued or being installed; it is
	 * removed when its task finishes, when its APK is removed, or right after a system-installer
	 * handoff. It is read and changed from unzip threads and install callbacks as well as from the
	 * caller's thread.
	 */
	private Map<String, InstallingItem> installingItemMap = new ConcurrentHashMap<String, InstallingItem>();
	private InstallTaskQueue installTaskQueue = new InstallTaskQueue();
	/**
	 * Plain list with no null check in notifyInstallingAdded, so listeners must not be added after
	 * destroy().
	 */
	private List<InstallingListener> listeners = new ArrayList<InstallingListener>();
	private Context context;

	public InstallingMgr(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction("UNINSTALL_OLD_APP_YES");
		filter.addAction("UNINSTALL_OLD_APP_NO");
		filter.addAction("INSTALL_NEXT");
		// Registered here and unregistered in destroy(); the receiver drives the uninstall-old
		// choice and the INSTALL_NEXT resume.
		ZdsApp.get().registerLocalReceiver(filter, receiver);
		// Paired with the getInstance().destroy() call at the end of destroy().
		MgmtUIHelper.getInstance();
	}

	public void registerInstallingListener(InstallingListener call) {
		listeners.add(call);
	}

	/**
	 * Nulls every collaborator, so an instance cannot be reused after this; guarded methods then
	 * return null, false, 0 or nothing.
	 */
	public void destroy() {
		ZdsApp.get().unregisterLocalReceiver(receiver);
		receiver = null;
		if (installTaskQueue != null) {
			installTaskQueue.destroy();
			installTaskQueue = null;
		}
		if (installingItemMap != null) {
			installingItemMap.clear();
			installingItemMap = null;
		}
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
		context = null;
		MgmtUIHelper.getInstance().destroy();
	}

	public ManagedItem get(String path) {
		if (path != null && installingItemMap != null) {
			return installingItemMap.get(path);
		}
		return null;
	}

	/**
	 * Explicit requests create tasks with no auto-install type, so isAuto is false and these are
	 * never installed silently. A path with no known APK, or one already in the map, leaves a null
	 * slot in the array, which InstallTaskQueue.add skips.
	 */
	public void install(String... path) {
		if (path == null || path.length == 0 || installingItemMap == null
				|| installTaskQueue == null) {
			return;
		}
		IntasllTask[] intallTasks = new IntasllTask[path.length];
		ZdsService service = ZdsService.getInstance();
		for (int i = 0; i < path.length; i++) {
			String npath = path[i];
			ManagedItem apk = service.getApk(npath);

			// Because each path is put into the map inside the loop, a path repeated in one call
			// gets a task only the first time.
			if (apk != null && !installingItemMap.containsKey(npath)) {
				InstallingItem installingItem = new InstallingItem(apk);
				installingItemMap.put(npath, installingItem);
				intallTasks[i] = new IntasllTask(npath, null);

			}

		}
		installTaskQueue.add(intallTasks);
	}

	public boolean exists(String key) {
		if (key != null && installingItemMap != null) {
			return installingItemMap.containsKey(key);
		}
		return false;
	}

	public int size() {
		return installingItemMap == null ? 0 : installingItemMap.size();
	}

	@Override
	public void onApkAdded(Apk apk, boolean isZipDone, Task task) {
		String path = apk.getFileAbsolutePath();
		ManagedItem installingItem = get(path);
		if (installingItem != null) { // already queued for installing
			apk.setInstallingManagedItem(installingItem);
		} else if (isZipDone && task != null) { // from task completed
			if (task.getUpgradManagedItem() != null) { // is upgrade
				addInstalling(
						new InstallingItem(apk),
						AutoInstallHelper.AutoInstallType.UPDATE);
			} else { // is install
				if (SettingManager.isAutoInstall()) {
					addInstalling(new InstallingItem(apk),
							AutoInstallHelper.AutoInstallType.INSTALL);
				}
			}

		}
	}

	@Override
	public void onAppAdded(App app, boolean isNewAdded) {

	}

	@Override
	public void onApkRemoved(Apk apk) {
		if (installingItemMap == null || installTaskQueue == null) {
			return;
		}
		String path = apk.getFileAbsolutePath();
		InstallingItem installingItem = installingItemMap.remove(path);
		if (installingItem != null) {
			installTaskQueue.remove(path, apk.getPackagName());
			notifyInstallingRemoved(installingItem, false);
		}
	}

	@Override
	public void onAppRemoved(App app) {
		if (installTaskQueue != null) {
			installTaskQueue.onAppRemoved(app);
		}
	}

	@Override
	public void onUpgradeableAdded(List<App> upgradeables) {

	}

	/**
	 * autoInstallType is never null here, so tasks queued this way are auto tasks and may install
	 * silently.
	 */
	private void addInstalling(InstallingItem installingItem,
			AutoInstallHelper.AutoInstallType autoInstallType) {
		String path = installingItem.getFileAbsolutePath();
		if (installingItemMap != null && installTaskQueue != null
				&& !installingItemMap.containsKey(path)) {
			installingItemMap.put(path, installingItem);
			installTaskQueue.add(installingItem, autoInstallType);
		}
	}

	/**
	 * Called only when a zip task starts unzipping.
	 */
	private void notifyInstallingAdded(InstallingItem installingItem) {
		if (installingItem != null) {

			for (InstallingListener listener : listeners) {
				listener.onInstallingAdded(installingItem);
			}
			broadcastInstallingAdded();

		}

	}

	private void notifyInstallingRemoved(InstallingItem installingItem,
			boolean isComplete) {
		if (installingItem != null && listeners != null) {
			for (InstallingListener listener : listeners) {
				listener.onInstallingRemoved(installingItem, isComplete);
			}
			broadcastInstallingRemoved();
		}

	}

	/**
	 * Sends the item count after the change, so the map must already be updated when this runs.
	 */
	private void broadcastInstallingAdded() {
		BroadcastHelper
				.sendManagedItemListChanged(
						"MANAGED_ITEM_LIST_CHANGED_INSTALLING",
						true, size());
	}

	private void broadcastInstallingRemoved() {
		BroadcastHelper
				.sendManagedItemListChanged(
						"MANAGED_ITEM_LIST_CHANGED_INSTALLING",
						false, size());
	}

	/**
	 * Runs tasks in the order their keys were added, using executingCnt as a cursor into
	 * installTaskKeys. A task is looked up in installTaskMap when its turn comes, and a missing
	 * entry means it was removed and is skipped. All public methods are synchronized, and nested
	 * next() calls re-enter the same lock.
	 */
	private class InstallTaskQueue {

		private boolean isDestroyed = false;
		/**
		 * Non-null while a walk is in progress, so add() starts a new walk only after finish() has
		 * cleared it.
		 */
		private Thread thread;
		private List<String> installTaskKeys = new ArrayList<String>();
		private Map<String, IntasllTask> installTaskMap = new HashMap<String, InstallingMgr.IntasllTask>();
		/**
		 * Maps the package name of an installed app with a different signature to the package path
		 * waiting for that app's removal.
		 */
		private Map<String, String> puasingTaskMap = new HashMap<String, String>();// InstallType.UNINSTALL_OLD
		/**
		 * Keys are only cleared in finish(), so this index stays valid while tasks are removed
		 * from installTaskMap.
		 */
		private int executingCnt = 0;
		/**
		 * Zip tasks whose unzip is pending, running or done. The list is cleared once no task is
		 * left to start.
		 */
		private List<IntasllTask> unzipTasks = new ArrayList<IntasllTask>();

		public synchronized void destroy() {
			isDestroyed = true;
			if (thread != null) {
				thread = null;
			}

			if (installTaskMap != null) {
				installTaskMap.clear();
				installTaskMap = null;
			}
			if (installTaskKeys != null) {
				installTaskKeys.clear();
				installTaskKeys = null;
			}
			if (puasingTaskMap != null) {
				puasingTaskMap.clear();
				puasingTaskMap = null;
			}
			if (unzipTasks != null) {
				unzipTasks.clear();
				unzipTasks = null;
			}
		}

		public synchronized void add(ManagedItem installingItem,
				AutoInstallHelper.AutoInstallType autoInstallType) {
			if (isDestroyed) {
				return;
			}
			String path = installingItem.getFileAbsolutePath();
			if (installTaskMap != null && !installTaskMap.containsKey(path)) {
				IntasllTask it = new IntasllTask(path, autoInstallType);
				add(it);
			}

		}

		/**
		 * Keys added during a walk are picked up by it, because next() compares the cursor with
		 * the current list size.
		 */
		public synchronized void add(IntasllTask... its) {
			if (installTaskMap == null || isDestroyed || its == null
					|| its.length == 0) {
				return;
			}
			for (IntasllTask it : its) {
				if (it != null) {
					String key = it.getKey();
					if (!installTaskMap.containsKey(key)) {
						installTaskMap.put(key, it);
						installTaskKeys.add(key);
					}
				}
			}

			if (thread == null && installTaskKeys.size() > 0) {
				start();
			}
		}

		public synchronized void addUnzipTask(IntasllTask it) {
			if (unzipTasks == null || unzipTasks.contains(it)) {
				return;
			}

			unzipTasks.add(it);
			executeZipTask();
		}

		/**
		 * Starts the first unfinished, idle task unless one is already unzipping. Example: [A
		 * done, B unzipping, C] returns at B; [A done, C] starts C; [A done] clears the list.
		 */
		public synchronized void executeZipTask() {
			if (unzipTasks == null) {
				return;
			}
			int unzipingCnt = 0;
			IntasllTask readyTask = null;
			for (IntasllTask task : unzipTasks) {
				if (task.isUnziping()) {
					unzipingCnt++;

					if (unzipingCnt == 1) { // only one task is runing
						return;
					}
				} else {
					if (readyTask == null && !task.isUnzipFinished()) {
						readyTask = task;

					}
				}

			}
			if (readyTask != null) {
				readyTask.executeUnzip();
			} else {
				unzipTasks.clear();
			}
		}

		public synchronized void remove(String path, String pkgName) {
			if (isDestroyed || path == null || installTaskMap == null) {
				return;
			}
			installTaskMap.remove(path);
		}

		/**
		 * Reached through INSTALL_NEXT. If the current task is still in installTaskMap it decides
		 * the outcome, otherwise the walk moves on.
		 */
		public synchronized void onResume() {
			if (isDestroyed || installTaskKeys == null) {
				return;
			}

			if (executingCnt < installTaskKeys.size()) {
				String key = installTaskKeys.get(executingCnt);

				IntasllTask intallTask = installTaskMap
						.get(key);
				if (intallTask != null) {
					intallTask.onResume();
					return;
				}
			}

			next();
		}

		/**
		 * install() here resolves to InstallingMgr.install. onComplete already removed the path
		 * from installingItemMap, so it is queued again, with no auto type.
		 */
		public synchronized void onAppRemoved(App app) {
			if (puasingTaskMap != null) {
				String path = puasingTaskMap.remove(app.getPackagName());
				if (path != null) {
					install(path);
				}

			}
		}

		/**
		 * YES keeps the entry so onAppRemoved can re-queue the path; NO drops it.
		 */
		public synchronized void onUnintallOldChoosed(String pkgName, boolean isUninstallOld) {
			if (!isUninstallOld && puasingTaskMap != null) {
				puasingTaskMap.remove(pkgName);
			}
		}

		public synchronized void putPuasingInstallTask(String path, String pkgName) {
			if (puasingTaskMap != null) {
				puasingTaskMap.put(pkgName, path);
			}
		}

		/**
		 * The thread only runs the first step. Later steps run on whichever thread calls next().
		 */
		private void start() {
			thread = new Thread() {
				public void run() {
					executingCnt = 0;
					execute();
				};
			};
			thread.start();
		}

		private synchronized void execute() {
			if (isDestroyed || installTaskKeys == null || installTaskMap == null) {
				return;
			}
			// The cursor is assumed to be inside the list; start() resets it to 0 and next()
			// checks the bound before calling here.
			String key = installTaskKeys.get(executingCnt);
			IntasllTask intallTask = installTaskMap.get(key);
			if (intallTask != null) {
				// The task may call next() itself, so several tasks can run in this nested call
				// before the entry is removed. After that, onResume() finds no entry for this key
				// and just advances.
				intallTask.execute();
				installTaskMap.remove(key);
			} else {
				next();
			}

		}

		/**
		 * Example: with keys [a, b] and cursor 0, the first call runs b and the second reaches 2
		 * and calls finish().
		 */
		private synchronized void next() {
			if (isDestroyed || installTaskKeys == null) {
				return;
			}
			executingCnt++;
			if (executingCnt < installTaskKeys.size()) {
				execute();
			} else {
				finish();
			}
		}

		/**
		 * Resets the queue so the next add() starts a fresh walk from index 0, and tells the app
		 * that the batch is done.
		 */
		private synchronized void finish() {
			if (installTaskMap == null || installTaskKeys == null) {
				return;
			}
			System.out.println("daowoel");
			executingCnt = 0;
			installTaskMap.clear();
			installTaskKeys.clear();
			if (thread != null) {
				thread = null;
			}
			BroadcastHelper.sendInstallFinished();
		}
	}

	private enum InstallType {
		SYSTEM, UNZIP, UNINSTALL_OLD
	}

	/**
	 * One queued install keyed by file path. isAuto is set when the task was created with an
	 * auto-install type.
	 */
	private class IntasllTask {

		private String key;
		private AutoInstallHelper.AutoInstallType autoInstallType;
		private boolean isAuto;
		/**
		 * Stays SYSTEM unless the task becomes UNZIP or UNINSTALL_OLD. UNZIP stops onFinish from
		 * advancing the queue, and UNINSTALL_OLD makes onResume ignore the task.
		 */
		private InstallType installType = InstallType.SYSTEM;
		private boolean isUnziping = false;
		private boolean isUnzipFinished = false;

		public IntasllTask(String path,
				AutoInstallHelper.AutoInstallType autoInstallType) {
			key = path;
			this.autoInstallType = autoInstallType;
			isAuto = autoInstallType != null;
		}

		public void execute() {
			InstallingItem installingItem = installingItemMap.get(key);

			if (installingItem == null) {
				// Even with no item, the failure path removes the key and advances the queue, so
				// the walk does not stall.
				onErro(installingItem);
				return;
			}
			intall(installingItem);

		}

		public String getKey() {
			return key;
		}

		/**
		 * Runs on its own thread, while the flags let executeZipTask see that this task is busy.
		 */
		public void executeUnzip() {
			isUnziping = true;
			isUnzipFinished = false;
			new Thread() {
				@Override
				public void run() {
					File file = new File(key);
					InstallingItem installingItem = (InstallingItem) get(key);
					boolean isSucceed = false;
					boolean isAutoInstalling = false;
					try {

						String pkgName = installingItem.getPackagName();

						File dirFile = new File(Constant.ENVIROMENT_DIR);

						ProgressListener progressListener = new ProgressListener() {

							@Override
							public void onChanged(String key, String name,
									String iconUrl, long newSize, long totalSize) {
								// Percentage of bytes unpacked; for example 30 of 120 gives 25.
								int progress = (int) ((double) newSize
										/ (double) totalSize * 100);

								BroadcastHelper.sendUnzipProgressChanged(key,
										progress);
								NotificationUtil.getInstance()
										.sendUnpackageNotification(key, name,
												iconUrl, progress);
							}
						};

						String destinationDir = FileUtil.unzipFile(file,
								dirFile, key, progressListener, pkgName,
								installingItem.getName(),
								UriHelper.getFileUrl(key));
						if (destinationDir != null) {
							// Silent install is used only for auto tasks with the setting on;
							// otherwise the unpacked directory goes to the system installer.
							if (isAuto
									&& SettingManager.isSilentInstall()) { // auto install
								isAutoInstalling = true;
								autoInstall(destinationDir, installingItem);
							} else { // system installation
								BroadcastHelper.sendInstallInSystem(destinationDir);
							}

							isSucceed = true;
						} else {
							isSucceed = false;
						}
					} catch (Exception e) {
						// A message containing "space" selects the storage-specific failure toast.
						if (e != null && e.getMessage() != null
								&& e.getMessage().indexOf("space") != -1) {
							ToastUtil.getInstance(context).makeText(
									R.string.installing_failure_space);
						} else {
							ToastUtil.getInstance(context).makeText(
									R.string.installing_failure);
						}
						isSucceed = false;
					} finally {
						// All bookkeeping below, including starting the next unzip, runs only
						// while ZdsService is initialised.
						if (ZdsService.isInited()) {
							isUnziping = false;
							isUnzipFinished = true;
							if (isSucceed) {
								// A silent install reports completion through its callback
								// instead.
								if (!isAutoInstalling) {
									onComplete(installingItem);
								}
							} else {
								onErro(installingItem);
							}
							notifyInstallingRemoved(installingItem, isSucceed);
							if (installTaskQueue != null) {
								// Frees the single unzip slot for the next waiting task.
								installTaskQueue.executeZipTask();
							}

						}

					}
				}
			}.start();
		}

		/**
		 * Finishes the current task when INSTALL_NEXT arrives. An item still in the map counts as
		 * a failure, and a missing one as completed with no item.
		 */
		public void onResume() {
			if (installType == InstallType.UNINSTALL_OLD || installingItemMap == null) {
				return;
			}

			InstallingItem installingItem = installingItemMap.get(key);
			if (installingItem != null) {
				onErro(installingItem);
			} else {
				onComplete(installingItem);
			}
		}

		public boolean isUnziping() {
			return isUnziping;
		}

		public boolean isUnzipFinished() {
			return isUnzipFinished;
		}

		/**
		 * Two tasks are equal when they have the same key; addUnzipTask relies on this for its
		 * contains check.
		 */
		public boolean equals(Object o) {
			if (o == null || !(o instanceof IntasllTask)) {
				return false;
			}
			IntasllTask it = (IntasllTask) o;
			return key != null && key.equals(it.getKey());

		}

		private void intall(InstallingItem installingItem) {
			ZdsService service = ZdsService.getInstance();
			File file = new File(key);
			// A missing file is also dropped from the service's APK records before the task fails.
			if (!file.exists()) { // file not exist
				// remove
				service.deleteApk(key);
				onErro(installingItem);

			} else {
				String pkgName = installingItem.getPackagName();
				if (service.isInstalled(pkgName)) { // is installed
					ManagedItem app = service.getApp(pkgName);
					List<String> signatureApk = installingItem.getSignatures();
					List<String> signatureApp = app.getSignatures();
					if (signatureApk != null
							&& signatureApp != null
							&& Util.hasSameSignature(signatureApk,
									signatureApp)) {
						startIntall(file, installingItem);
					} else { // has different signature
						// The task finishes as complete at once so the queue moves on, and the
						// path waits in puasingTaskMap until the old app is removed.
						installType = InstallType.UNINSTALL_OLD;
						if (installTaskQueue != null) {
							installTaskQueue.putPuasingInstallTask(key,
									app.getPackagName());
							BroadcastHelper.sendSignaturesDiffer(
									app.getPackagName(), app.getName());
							onComplete(installingItem);
						}
					}
				} else { // not install
					startIntall(file, installingItem);
				}
			}
		}

		private void startIntall(File file, InstallingItem installingItem) {
			// Matches ".zip" in any letter case.
			if (key != null && key.toLowerCase().endsWith(".zip")) { // is zip

				installType = InstallType.UNZIP;
				notifyInstallingAdded(installingItem);
				installTaskQueue.addUnzipTask(this);
				// The queue moves on right away while the unzip runs on its own thread; onFinish
				// skips next() for UNZIP tasks so the queue is not advanced twice.
				installTaskQueue.next();
			} else {
				if (isAuto && SettingManager.isSilentInstall()) {
					autoInstall(file.getPath(), installingItem);
				} else {
					// The system installer is started and the queue moves on without waiting for
					// its result, then the item leaves the map.
					BroadcastHelper.sendInstallInSystem(key);
					installTaskQueue.next();
					installingItemMap.remove(key);
				}

			}
		}

		/**
		 * The callback may be called several times: START posts a notification, DONE completes the
		 * task, and other states go to the system installer.
		 */
		private void autoInstall(String apkPath, final InstallingItem installingItem) {
			String pkgName = installingItem.getPackagName();

			AutoInstallHelper.startInstall(context, apkPath, pkgName,
					autoInstallType, new AutoInstallHelper.InstallCallback() {

						@Override
						public void callback(String pkgPath, int type,
								AutoInstallHelper.AutoInstallStates states) {
							if (states == AutoInstallHelper.AutoInstallStates.START) {

								NotificationUtil.getInstance()
										.sendStartInstallNotification(
												installingItem.getName(),
												installingItem
														.getFileAbsolutePath());
							} else if (states == AutoInstallHelper.AutoInstallStates.DONE) { // done
								onComplete(installingItem);
								NotificationUtil.getInstance()
										.sendSilentInstalledNotification(
												installingItem.getName(),
												installingItem.getPackagName());
							} else {
								// Any state other than START or DONE falls back to the system
								// installer and does not advance the queue; onResume() then finds
								// the item still in the map and finishes it as an error. An
								// unzipped task is finished here, as the queue has moved past it.
								BroadcastHelper.sendInstallInSystem(key);
								if (installType == InstallType.UNZIP) {
									onErro(installingItem);
								}
							}
						}
					});

		}

		private void onErro(InstallingItem installingItem) {
			onFinish(installingItem, false);
		}

		private void onComplete(InstallingItem installingItem) {
			onFinish(installingItem, true);
		}

		/**
		 * Every finish removes the task from both maps and advances the queue, except for unzip
		 * tasks, which advanced it in startIntall.
		 */
		private void onFinish(InstallingItem installingItem, boolean isComplete) {
			// After destroy() a late callback or unzip thread ends here without touching the
			// queue.
			if (installingItemMap == null || installTaskQueue == null) {
				return;
			}
			installingItemMap.remove(key);
			installTaskQueue.remove(key,
					installingItem != null ? installingItem.getPackagName() : null);

			if (installType != InstallType.UNZIP) {
				installTaskQueue.next();
			}
		}
	}

	/**
	 * All three actions are forwarded to the queue, and nothing happens once destroy() has nulled
	 * it.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (installTaskQueue == null) {
				return;
			}
			if (action.equals("UNINSTALL_OLD_APP_YES")) {
				String pkgName = intent
						.getStringExtra("KEY_PACKAGE_NAME");
				installTaskQueue.onUnintallOldChoosed(pkgName, true);
			} else if (action.equals("UNINSTALL_OLD_APP_NO")) {
				String pkgName = intent
						.getStringExtra("KEY_PACKAGE_NAME");
				installTaskQueue.onUnintallOldChoosed(pkgName, false);
			} else if (action.equals("INSTALL_NEXT")) {
				installTaskQueue.onResume();
			}
		}
	};

}
