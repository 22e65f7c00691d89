/*
 * Builds the provider URIs used by ProviderHelper. Each static method appends one MgmtContract
 * segment to AUTHORITY_URI with Uri.withAppendedPath and returns a new Uri on every call. No state
 * is kept, so the methods can be called in any order from any thread.
 */
package com.evtator.provider;

import android.net.Uri;

import com.evtator.data.type.SortType;

/**
 * Implements MgmtContract only to reach its constants without qualification.
 */
public class MgmtUriHelper implements MgmtContract {

	/** 已安装应用的uri */
	public static Uri getAppsUri() {
		// withAppendedPath adds the segment as an already-encoded path, so segments must stay free
		// of characters that need escaping.
		return Uri.withAppendedPath(AUTHORITY_URI, APP_DIR);
	}

	/** SD卡中apk的uri */
	public static Uri getApksUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, APK_DIR);
	}

	/** 任务文件夹 */
	public static Uri getTasksUri(SortType sortType) {
		return Uri.withAppendedPath(AUTHORITY_URI, TASK_DIR);
	}

	/**
	 * 获取下载任务相关信息
	 */
	public static Uri getTasksInfoUri() {
		// Queried with package names as selectionArgs by ProviderHelper.getTasksProgressInfo.
		return Uri.withAppendedPath(AUTHORITY_URI, TASK_DIR_INFO);
	}

	public static Uri getAllCountUri() {
		// Result is read by getAlltCnt as a single row of integer columns.
		return Uri.withAppendedPath(AUTHORITY_URI, COUNT_ALL);
	}

	public static Uri getAppsCountUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, COUNT_APPS);
	}

	public static Uri getApksCountUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, COUNT_APKS);
	}

	public static Uri getTasksCountUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, COUNT_TASKS);
	}

	public static Uri getUpgradablesCountUri() {
		// Result is read by getUpgradableCnt from column 0 of the first row.
		return Uri.withAppendedPath(AUTHORITY_URI, COUNT_UPGRADABLES);
	}

	public static Uri getManagedItemInfoUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, MANAGED_ITEM_INFO_DIR);
	}

	public static Uri getMangedItemStatusUri() {
		// Targets NANAGED_ITEM_STATUS, whose value is "managed_item_status".
		return Uri.withAppendedPath(AUTHORITY_URI, NANAGED_ITEM_STATUS);
	}

	public static Uri getStartAppUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, START_APP);
	}

	public static Uri getUpgradeUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, UPGRADE);
	}

	public static Uri getInstallUpgradedUri() {
		// Inserted into with a PACKAGE_NAME value once an upgrade download is ready to install.
		return Uri.withAppendedPath(AUTHORITY_URI, INSTALL_UPGRADED);
	}

	public static Uri getInstallApkUri() {
		// Paired with ContentValues in which every key is an APK path and every value is null; see
		// installApk.
		return Uri.withAppendedPath(AUTHORITY_URI, INSTALL_APKS);
	}

	public static Uri getMoveAppUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, MOVE_APP);
	}

	public static Uri getUninstallAppUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, UNINSTALL);
	}

	public static Uri getDeleteApkUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, DELETE_APKS);
	}

	/**
	 * 用于向下载数据库增加一条任务数据
	 */
	public static Uri getAddTaskUri() {
		// download inserts the task ContentValues here. A non-null returned Uri is what triggers
		// the statistics call.
		return Uri.withAppendedPath(AUTHORITY_URI, ADD_TASK);
	}

	/**
	 * 用于暂停任务
	 */
	public static Uri getPauseTaskUri() {
		// Paused through update, with task ids passed as selectionArgs.
		return Uri.withAppendedPath(AUTHORITY_URI, PAUSE_TASKS);
	}

	public static Uri getRemoveTaskUri() {
		// Uses the REMROVE_TASKS constant, whose value is "remove_tasks".
		return Uri.withAppendedPath(AUTHORITY_URI, REMROVE_TASKS);
	}
	
	public static Uri getResumeTaskUri(){
		return Uri.withAppendedPath(AUTHORITY_URI, RESUME_TASKS);
	}
	public static Uri getDownloadingTasksInfoUri(){
		// Queried for live progress of tasks selected by file path.
		return Uri.withAppendedPath(AUTHORITY_URI, TASK_DOWNLOADING_DIR);
	}
	
	public static Uri getZdsExitUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, zds_ACTIVITY_EXIT);
	}
}
