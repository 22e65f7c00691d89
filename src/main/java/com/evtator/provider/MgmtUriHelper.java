package com.evtator.provider;

import android.net.Uri;

import com.evtator.data.type.SortType;

/**
 * Implements MgmtContract only to use its constants unqualified. Every method returns
 * AUTHORITY_URI plus one segment and builds a new Uri on each call.
 */
public class MgmtUriHelper implements MgmtContract {

	/** 已安装应用的uri */
	public static Uri getAppsUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, APP_DIR);
		return uri;
	}

	/** SD卡中apk的uri */
	public static Uri getApksUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, APK_DIR);
		return uri;
	}

	/** 任务文件夹 */
	public static Uri getTasksUri(SortType sortType) {
		// The result is always the tasks path, whatever sortType is passed.
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, TASK_DIR);
		return uri;
	}

	/**
	 * 获取下载任务相关信息
	 */
	public static Uri getTasksInfoUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, TASK_DIR_INFO);
		return uri;
	}

	public static Uri getAllCountUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, COUNT_ALL);
		return uri;
	}

	public static Uri getAppsCountUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, COUNT_APPS);
		return uri;
	}

	public static Uri getApksCountUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, COUNT_APKS);
		return uri;
	}

	public static Uri getTasksCountUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, COUNT_TASKS);
		return uri;
	}

	public static Uri getUpgradablesCountUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, COUNT_UPGRADABLES);
		return uri;
	}

	public static Uri getManagedItemInfoUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, MANAGED_ITEM_INFO_DIR);
		return uri;
	}

	public static Uri getMangedItemStatusUri() {
		// Path comes from NANAGED_ITEM_STATUS, the managed_item_status segment.
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, NANAGED_ITEM_STATUS);
		return uri;
	}

	public static Uri getStartAppUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, START_APP);
		return uri;
	}

	public static Uri getUpgradeUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, UPGRADE);
		return uri;
	}

	public static Uri getInstallUpgradedUri() {
		// The appended segment is the upper-case text INSTALL_UPGRADED, unlike the lower-case
		// segments around it.
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, INSTALL_UPGRADED);
		return uri;
	}

	public static Uri getInstallApkUri() {
		// Segment is "install"; the values inserted here use file paths as keys rather than
		// columns.
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, INSTALL_APKS);
		return uri;
	}

	public static Uri getMoveAppUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, MOVE_APP);
		return uri;
	}

	public static Uri getUninstallAppUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, UNINSTALL);
		return uri;
	}

	public static Uri getDeleteApkUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, DELETE_APKS);
		return uri;
	}

	/**
	 * 用于向下载数据库增加一条任务数据
	 */
	public static Uri getAddTaskUri() {
		// Insert target for new download rows; see ProviderHelper.download.
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, ADD_TASK);
		return uri;
	}

	/**
	 * 用于暂停任务
	 */
	public static Uri getPauseTaskUri() {
		// Task ids travel as selectionArgs of an update, with null values and null selection.
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, PAUSE_TASKS);
		return uri;
	}

	public static Uri getRemoveTaskUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, REMROVE_TASKS);
		return uri;
	}
	
	public static Uri getResumeTaskUri(){
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, RESUME_TASKS);
		return uri;
	}
	public static Uri getDownloadingTasksInfoUri(){
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, TASK_DOWNLOADING_DIR);
		return uri;
	}
	
	/**
	 * The exit signal is a delete with no selection.
	 */
	public static Uri getZdsExitUri() {
		Uri uri = Uri.withAppendedPath(AUTHORITY_URI, zds_ACTIVITY_EXIT);
		return uri;
	}
}
