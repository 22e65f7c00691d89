/*
 * Runs in the background as an Android service that tracks apps through downloading, downloaded
 * package files, installing, installed and upgradable states, and hands each concern to its own
 * manager object. The first onStart builds the managers, wires them together as listeners and
 * loads their data on a worker thread; when loading ends it sends a ready broadcast, sets
 * isDataInited and runs any queued InitedTask. Other code reaches the running service through the
 * static getInstance and mostly calls thin wrappers that return empty or default values while a
 * manager is null. onZdsExit pauses tasks and releases the managers; a later onStart rebuilds
 * them.
 */
package com.evtator.softcontrol.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.data.to.ResourceId;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.softcontrol.db.DatabaseUtil;
import com.evtator.softcontrol.domain.ManagedItem;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.mgr.ApkMgr;
import com.evtator.softcontrol.mgr.AppMgr;
import com.evtator.softcontrol.mgr.InstallingMgr;
import com.evtator.softcontrol.mgr.ResourceMgr;
import com.evtator.softcontrol.mgr.RunningAppMoniter;
import com.evtator.softcontrol.mgr.TaskMgr;
import com.evtator.softcontrol.mgr.UpgradeMgr;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.util.LOG;
import com.evtator.util.UpgradableCheckerTimerTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ZdsService extends Service {
	

	public static final String TAG = "ZdsService";
	private TimerTask mServerMessageCheckerTask = null;
	private TimerTask mUpgradableCheckerTimerTask = null;
	private Timer timer;
	
	private ResourceMgr resMgr;
	private AppMgr appMgr;
	private TaskMgr taskMgr;
	private ApkMgr apkMgr;
	private UpgradeMgr upgradeMgr;
	private InstallingMgr installingMgr;
	
	private static ZdsService sInstance;
	/**
	 * Becomes true only at the end of the worker thread in initMgr; getStatus and downlaod check
	 * it before touching the managers.
	 */
	private static boolean isDataInited = false;
	/**
	 * Set by the first onStart and cleared by onCreate, onDestroy and onZdsExit, so one service
	 * instance runs init only once per start-to-exit cycle.
	 */
	private static boolean isInited = false;
	
	/**
	 * Static, so the count survives a new service instance in the same process; clearUselessInfos
	 * uses it to skip calls.
	 */
	private static int UNCLEAN_UNUSEABLE_INFOS_CNT = 0;
	
	public static ZdsService getInstance() {
		return sInstance;
	}
	
	// Work deferred until the managers have finished loading their data
	public static interface InitedTask {
		public void execute();
	}
	
	private static List<InitedTask> initedTasks;
	
	public static void addInitedTask(InitedTask task) {
		if(initedTasks == null) {
			initedTasks = new ArrayList<InitedTask>();
		}
		initedTasks.add(task);
	}
	
	/**
	 * Reports whether data loading has finished (isDataInited), not the isInited flag that onStart
	 * sets.
	 */
	public static boolean isInited() {
		return isDataInited;
	}
	
	public static int onZdsExit() {
		// Cleared first, so onSDCardMount does not reload while the managers are being released or
		// are already gone.
		isInited = false;
		int cnt = 0;
		if(sInstance != null) {
			 // Passes false to the task manager's pauseAllTask; the returned count is what
			 // onZdsExit returns, and it is 0 when there is no instance or task manager.
			 cnt = pauseAllTask(false);
			sInstance.clearData();
		}
		return cnt;
	}
	
	public boolean isApksLoading() {
		return apkMgr != null && apkMgr != null && apkMgr.isLoadApk();
	}
	
	public static int pauseAllTask(boolean isPause) {
		if(sInstance != null && sInstance.taskMgr != null) {
			return sInstance.taskMgr.pauseAllTask(isPause);
		}
		return 0;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isDataInited = false;
		sInstance = this;
		isInited = false;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (!isInited) {
			isInited = true;
			init();
			startTimer();
			// An hourly checker scheduled by clearData after onZdsExit is cancelled here, because
			// the managers are live again.
			if (mUpgradableCheckerTimerTask != null) {
				mUpgradableCheckerTimerTask.cancel();
				mUpgradableCheckerTimerTask = null;
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		isDataInited = false;
		isInited = false;
		super.onDestroy();
		
		if (resMgr != null) {
			resMgr.destroy();
			resMgr = null;
		}
		
		if (appMgr != null) {
			appMgr.destroy();
			appMgr = null;
		}
		
		if(apkMgr != null) {
			apkMgr.destroy();
			apkMgr = null;
		}
		
		if (taskMgr != null) {
			taskMgr.destroy();
			taskMgr = null;
		}
		
		if (upgradeMgr != null) {
			upgradeMgr.destroy();
			upgradeMgr = null;
		}
		
		if(installingMgr != null) {
			installingMgr.destroy();
			installingMgr = null;
		}
		
		DatabaseUtil.destroy();
		
		RunningAppMoniter.getInstace(this).destroy();
		
		sInstance = null;
		
		new Thread() {
			public void run() {
				clearUselessInfos();
			}
		}.start();
	}
	
	/**
	 * Checks the managers in a fixed order (upgrade, installed app, downloaded file, download
	 * task), and the first one that knows the item decides the status.
	 */
	public ManagedItemStatus getStatus(Long rid, Long id, Long pid, String pkgName, String url, String filePath, int versionCode, String versionName) {
		
		if(!isDataInited) {
			return ManagedItemStatus.UNKNOWN;
		}
		
		ResourceId resourceId = null;
		
		// The derived path applies only when all three ids are given; the apk lookup and the
		// downloaded-upgrade match later use it.
		if(rid != null && id != null && pid != null) {
			resourceId = new ResourceId(rid, id, pid);
			String _filePath = filePath;
			if(_filePath == null && url != null) {
				_filePath = FileUtil.getDownloadFileStr(rid, id, pid, url);
				filePath = _filePath;
			}
		}
		
		ManagedItem ins = upgradeMgr.get(pkgName);
		if (ins != null) {
			ManagedItemStatus status = ins.getUpgradeStatus();
			// Example: the package is tracked as UPGRADABLE at version 10; a caller passing
			// versionCode 12 gets UPGRADABLE, while a caller passing 10 falls through to
			// INSTALLED.
			if(status.equals(ManagedItemStatus.UPGRADABLE) && versionCode > ins.getVersionCode()) {
				return ManagedItemStatus.UPGRADABLE;
			} else if (status.equals(ManagedItemStatus.UPGRADING_DOWNLOADING)) {
				ManagedItem _ins = ins.getDownloadingManagedItem();
				// An upgrade counts as downloading for this caller only if the caller's url is the
				// url being downloaded; otherwise the package is reported as INSTALLED.
				if(url != null && url.equals(_ins.getUrl())) {
					return ManagedItemStatus.UPGRADING_DOWNLOADING;
				}
			} else if (status.equals(ManagedItemStatus.UPGRADING_DOWNLOADED)) {
				ManagedItem _ins = ins.getDownloadedManagedItem();
				if(filePath != null && filePath.equals(_ins.getFileAbsolutePath())) {
					return ManagedItemStatus.UPGRADING_DOWNLOADED;
				}
			}
			return ManagedItemStatus.INSTALLED;
		}
		
		ins = appMgr.get(pkgName);
		if (ins != null) {
			return ManagedItemStatus.INSTALLED;
		}
		
		ins = apkMgr.get(filePath);
		if(ins != null) {
			ManagedItemStatus status = ins.getInstallStatus();
			if(status.equals(ManagedItemStatus.INSTALLING)) {
				return ManagedItemStatus.INSTALLING;
			} else {
				return ManagedItemStatus.DOWNLOADED;
			}
		}
		
		// Tries the url first and falls back to the resource id, so a task can be found even when
		// the caller has no url.
		ins = taskMgr.get(url);
		if(ins == null && resourceId != null) {
			ins = taskMgr.find(resourceId);
		}
		
		if (ins != null) {
			ManagedItemStatus status = ins.getDownloadingStatus();
			if(status.equals(ManagedItemStatus.PAUSED)) {
				return ManagedItemStatus.PAUSED;
			} else {
				return ManagedItemStatus.DOWNLOADING;
			}
		}
		
		// Nothing is known about the item, and without a url it cannot be downloaded, so UNKNOWN
		// is returned instead of UNDOWNLOADED.
		return url == null ? ManagedItemStatus.UNKNOWN : ManagedItemStatus.UNDOWNLOADED;
	}
	
	public List<ManagedItem> getAllTasks() {
		return taskMgr == null ? new ArrayList<ManagedItem>() : taskMgr.getAll();
	}
	
	public ManagedItem getTask(String url) {
		return taskMgr == null ? null : taskMgr.get(url);
	}
	
	public List<ManagedItem> getAllApks() {
		return apkMgr == null ? new ArrayList<ManagedItem>() : apkMgr.getAll();
	}
	
	public ManagedItem getApk(String path) {
		return apkMgr == null ? null : apkMgr.get(path);
	}
	
	public List<ManagedItem> getAllApps() {
		return appMgr == null ?  new ArrayList<ManagedItem>() : appMgr.getAll();
	}
	
	public ManagedItem getApp(String packageName) {
		return apkMgr == null ? null : appMgr.get(packageName);
	}
	
	public ManagedItem getInstallingItem(String path) {
		return installingMgr == null ? null : installingMgr.get(path);
	}
	
	public  List<ManagedItem> getAllUpgradeItems() {
		return upgradeMgr == null ? new ArrayList<ManagedItem>() : upgradeMgr.getAll();
	}
	
	public int getCntApps() {
		return appMgr == null ? 0 : appMgr.size();
	}
	
	public int getCntApks() {
		return apkMgr == null ? 0 : apkMgr.size();
	}
	
	public int getCntTasks() {
		return taskMgr == null ? 0 : taskMgr.size();
	}
	
	public int getCntUpgradables() {
		return upgradeMgr == null ? 0 : upgradeMgr.size();
	}
	
	public Bundle getDownloadingTaskProgress(String url) {
		return taskMgr == null ? new Bundle() : taskMgr.getDownloadingTaskProgress(url, null);
	}
	
	/**
	 * Builds one progress bundle per non-null downloading item, each asked for with the
	 * DOWNLOADING status name.
	 */
	public List<Bundle> getDownloadingTaskProgress() {
		List<Bundle> list = new ArrayList<Bundle>();
		if(taskMgr != null) {
			List<ManagedItem> l = taskMgr.getDownloadings();
			for(ManagedItem m : l) {
				if(m == null)continue;
				list.add(taskMgr.getDownloadingTaskProgress(m.getUrl(), ManagedItemStatus.DOWNLOADING.name()));
			}
		}
		return list;
	}
	
	public List<ManagedItem> getDownloadings() {
		return taskMgr == null ? new ArrayList<ManagedItem>() : taskMgr.getDownloadings();
	}
	
	public ManagedItem getUpgradeItem(String packagename) {
		return upgradeMgr == null ? null : upgradeMgr.get(packagename);
	}
	
	public boolean isDownloading(String url) {
		return taskMgr != null && taskMgr.exists(url);
	}
	
	public boolean isDownloaded(String filePath) {
		return apkMgr != null && apkMgr.exists(filePath);
	}
	
	public boolean isInstalled(String packagename) {
		return appMgr != null && appMgr.exists(packagename);
	}
	
	/**
	 * Before the data has loaded, the call queues itself and returns false; the queued retry runs
	 * after isDataInited is set, so it reaches the task manager, but its result is dropped. The
	 * last argument given to addTask is the negation of isImprote.
	 */
	public boolean downlaod(final String url, final Long rid, final Long gid, final Long pid, final ManagedItemInfo info, final boolean running, final boolean isImprote) {
		if(!isDataInited) {
			addInitedTask(new InitedTask() {
				@Override
				public void execute() {
					downlaod(url, rid, gid, pid, info, running, isImprote);
				}
			});
			return false;
		}
		return taskMgr != null && taskMgr.addTask(url, rid, gid, pid, info, null, running, !isImprote);
	}
	
	public void pauseTask(String...urls) {
		if(taskMgr != null) {
			taskMgr.pause(urls);
		}
	}
	
	public void resumeTask(String...urls) {
		if(taskMgr != null) {
			taskMgr.resume(urls);
		}
	}
	
	public void removeTask(String...urls) {
		if(taskMgr != null) {
			taskMgr.remove(urls);
		}
	}
	
	public int deleteApk(String...path) {
		return apkMgr == null ? 0 : apkMgr.deleteApk(path);
	}
	
	public void installApk(String...path) {
		if(installingMgr != null) {
			installingMgr.install(path);
		}
	}
	
	/**
	 * Looks up the downloaded file by its three-part resource id and does nothing if no file
	 * matches.
	 */
	public void installApk(long rtid, long id, long pkid) {
		if(apkMgr != null && installingMgr != null) {
			ManagedItem m = apkMgr.find(new ResourceId(rtid, id, pkid));
			if(m != null) {
				installingMgr.install(m.getFileAbsolutePath());
			}
		}
	}
	
	public void unInstallApp(String...pakagename) {
		if(pakagename == null || pakagename.length == 0 || appMgr == null) {
			return;
		}
		
		// A single package other than this app's own is uninstalled directly, whether or not
		// FileUtil.haveIniFile holds for it.
		if(pakagename.length == 1 && !pakagename[0].equals(ZdsApp.PACKAGENAME)) {
			appMgr.unInstall(pakagename[0]);
		} else {
			// Example: for ["a", "b"] where only b has an ini file, a is uninstalled, b is left
			// alone, and one toast is shown; this app's own package is always skipped.
			boolean haveZip = false;
			for(String p : pakagename) {
				if(!p.equals(ZdsApp.PACKAGENAME)) {
					if(FileUtil.haveIniFile(p)) {
						haveZip = true;
					} else {
						appMgr.unInstall(p);
					}
				}
			}
			if(haveZip) {
				Toast.makeText(ZdsApp.get().getActivity(), R.string.zds_not_support_batch, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void startApp(String packagename) {
		if(appMgr != null) {
			appMgr.start(packagename);
		}
	}
	
	public void moveApp(String packagename) {
		if(appMgr != null) {
			appMgr.move(packagename);
		}
	}
	
	/**
	 * Looks for the first upgrade offer whose resource type id, id and package id all match, and
	 * queues its download; it returns false if the package or the offer is not found.
	 */
	public boolean upgrad(String packagename, long rtid, long id, long pkid) {
		if(upgradeMgr != null) {
			ManagedItem im = upgradeMgr.get(packagename);
			if(im != null) {
				List<ManagedItemInfo> all = im.getUpgradeInfos();
					for(ManagedItemInfo item : all) {
						if(item.getResTypeId() == rtid && item.getId() == id && item.getPkgId() == pkid) {
							return upgrad(item);
						}
					}
			}
		}
		return false;
	}
	
	public boolean upgrad(ManagedItemInfo info) {
		return info != null && taskMgr != null && taskMgr.addTask(info.getUrl(), info.getResTypeId(), info.getId(), info.getPkgId(), info, info.getPkgName());
	}
	
	public void installUpgrade(String packagename) {
		if(upgradeMgr != null) {
			ManagedItem m = upgradeMgr.get(packagename);
			if(m != null) {
				// Installs the package file that has already been downloaded for the upgrade;
				// nothing happens while it is still downloading.
				ManagedItem d = m.getDownloadedManagedItem();
				if(d != null) {
					installApk(d.getFileAbsolutePath());
				}
			}
		}
	}
	
	public void checkTaskInSD() {
		if(taskMgr != null) {
			taskMgr.checkSD();
		}
	}
	
	private void init() {
		isDataInited = false;
		// The database helper is created before the managers, which receive this same context.
		DatabaseUtil.getInstance(this);
		
		resMgr = ResourceMgr.getInstance(this);
		appMgr = AppMgr.getInstance(this);
		apkMgr = ApkMgr.getInstance(this);
		taskMgr = TaskMgr.getInstance(this);
		
		RunningAppMoniter.getInstace(this).startMonitor();
		LOG.dev(TAG, String.format("taskMgr.this:#%s", taskMgr.toString()));
		upgradeMgr = new UpgradeMgr(this);
		installingMgr = new InstallingMgr(this);
		
		// Listener wiring: resource events go to the app, apk and task managers; app events go to
		// apk, upgrade and installing; apk events go to upgrade, installing and app; task events
		// go to apk and upgrade; installing events go to apk. All of it is set up before initMgr
		// starts loading.
		resMgr.registerResourceLinstener(appMgr);
		resMgr.registerResourceLinstener(apkMgr);
		resMgr.registerResourceLinstener(taskMgr);
		
		appMgr.registerAppListener(apkMgr);
		appMgr.registerAppListener(upgradeMgr);
		appMgr.registerAppListener(installingMgr);
		
		apkMgr.registerApkListenter(upgradeMgr);
		apkMgr.registerApkListenter(installingMgr);
		apkMgr.registerApkListenter(appMgr);
		
		taskMgr.registerTaskListener(apkMgr);
		taskMgr.registerTaskListener(upgradeMgr);
		
		installingMgr.registerInstallingListener(apkMgr);
		
		initMgr();
	}
	
	private void initMgr() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Loads the apk, task and app data in this order on a new thread, so the caller is
				// not blocked.
				apkMgr.init();
				taskMgr.init();
				appMgr.init();
				
				BroadcastHelper.sendManagedDataReady();
				
				// Set before the queued tasks run, so a queued downlaod call goes straight to the
				// task manager and does not queue itself again.
				isDataInited = true;
				if(initedTasks != null) {
					for(InitedTask task : initedTasks) {
						task.execute();
					}
					// Queued tasks run on this worker thread, and the list is dropped afterwards
					// so each task runs once.
					initedTasks = null;
				}
			}
		}).start();
	}
	
	/**
	 * Reloads the data on a new thread; isDataInited is not reset here, so it stays true during
	 * the reload. Does nothing without a live instance or while its managers are cleared.
	 */
	public static void onSDCardMount() {
		if(sInstance != null && isInited) {
			sInstance.initMgr();
		}
	}
	
	/**
	 * Releases the managers, as onDestroy does, but keeps the service alive and leaves the
	 * running-app monitor untouched.
	 */
	private void clearData() {
		if(mServerMessageCheckerTask != null) {
			mServerMessageCheckerTask.cancel();
			mServerMessageCheckerTask = null;
		}
		
		if (resMgr != null) {
			resMgr.destroy();
			resMgr = null;
		}
		
		if (appMgr != null) {
			appMgr.destroy();
			appMgr = null;
		}
		
		if(apkMgr != null) {
			apkMgr.destroy();
			apkMgr = null;
		}

		if (taskMgr != null) {
			taskMgr.destroy();
			taskMgr = null;
		}

		if (upgradeMgr != null) {
			upgradeMgr.destroy();
			upgradeMgr = null;
		}

		if (installingMgr != null) {
			installingMgr.destroy();
			installingMgr = null;
		}

		DatabaseUtil.destroy();
		isDataInited = false;
		
		mUpgradableCheckerTimerTask = new UpgradableCheckerTimerTask();
		// The first run is after 3,600,000 ms (one hour) and it repeats every hour; this needs the
		// timer that startTimer created during onStart.
		timer.schedule(mUpgradableCheckerTimerTask, 60 * 60 * 1000, 60 * 60 * 1000);
	}
	
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
	}
	
	// Runs the cleanup only on every 16th call
	private void clearUselessInfos() {
		if(taskMgr != null && apkMgr != null && appMgr != null) {
			// With the counter starting at 0, calls one to fifteen raise it to 15; the sixteenth
			// call resets it and does the work.
			if(UNCLEAN_UNUSEABLE_INFOS_CNT < 15) {
				UNCLEAN_UNUSEABLE_INFOS_CNT++;
			} else {
				UNCLEAN_UNUSEABLE_INFOS_CNT = 0;
				
				// A set merges resource ids shared by several tasks, files or apps, so each id is
				// passed once.
				Set<ResourceId> ridSet = new HashSet<ResourceId>();
			
				List<ManagedItem> items = taskMgr.getAll();
				if(items != null) {
					for(ManagedItem item : items) {
						List<ManagedItemInfo> infos = item.getManageItemInfos();
						if(infos != null) {
							for(ManagedItemInfo info : infos) {
								ridSet.add(info.getResourceId());
							}
						}
					}
				} 
				
				items = apkMgr.getAll();
				if(items != null) {
					for(ManagedItem item : items) {
						List<ManagedItemInfo> infos = item.getManageItemInfos();
						if(infos != null) {
							for(ManagedItemInfo info : infos) {
								ridSet.add(info.getResourceId());
							}
						}
					}
				} 
				
				items = appMgr.getAll();
				if(items != null) {
					for(ManagedItem item : items) {
						List<ManagedItemInfo> infos = item.getManageItemInfos();
						if(infos != null) {
							for(ManagedItemInfo info : infos) {
								ridSet.add(info.getResourceId());
							}
						}
					}
				} 
				
				// Skips the database call when none of the three managers holds any info.
				if(ridSet.size() > 0) {
					DatabaseUtil.getInstance(this).reserveResourceIds(ridSet);
				}
			}
		}
	}
	

}
