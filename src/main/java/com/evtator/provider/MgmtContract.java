/*
 * Content-provider contract: one authority plus path-segment names for directories, single items,
 * counts and actions. MgmtUriHelper appends exactly one of these segments to AUTHORITY_URI per
 * URI. Which segment is used picks the operation that insert, update, delete or query calls on the
 * resolver perform.
 */
package com.evtator.provider;

import android.net.Uri;

public interface MgmtContract {

	/**
	 * The same authority string must be declared by the provider, or the resolver will not find a
	 * target for these URIs.
	 */
	public static String AUTHORITY = "com.evtator.Qmobilesoftcontrol";
	public static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	/** 应用缓存 */
	public static String APP_DIR = "apps";
	/** 一个应用 */
	public static String APP_ITEM = "app";

	/** apk文件缓存 */
	public static String APK_DIR = "apks";
	/** 一个apk */
	public static String APK_ITEM = "apk";
	
	/** 安装中 */	
	public static String INSTALLING_DIR = "installings";
	/** 一个 安装中的 */
	public static String INSTALLING_ITEM = "installing";

	/** 任务文件夹 */
	public static String TASK_DIR = "tasks";
	/** 一个任务 */
	public static String TASK_ITEM = "task";

	/** 可升级文件夹 */
	public static String UPGRADABLE_DIR = "upgradables";
	/** 一个可升级 */
	public static String UPGRADABLE_ITEM = "upgradable";

	/** 安装apk s */
	public static String INSTALL_APKS = "install";
	/** 删除apk s */
	public static String DELETE_APKS = "delete_apks";
	/** 安装升级 */
	public static String INSTALL_UPGRADED = "INSTALL_UPGRADED";

	/**
	 * Count segments. A query on COUNT_ALL is read by ProviderHelper.getAlltCnt as three integer
	 * columns in one row.
	 */
	public static String COUNT_ALL = "count_all";
	public static String COUNT_APPS = "count_apps";
	public static String COUNT_APKS = "count_apks";
	public static String COUNT_TASKS = "count_tasks";
	public static String COUNT_UPGRADABLES = "count_upgradable";

	/**
	 * Path for a status lookup whose selectionArgs are eight positional values built in
	 * ProviderHelper.getManagedItemStatus.
	 */
	public static String NANAGED_ITEM_STATUS = "managed_item_status";
	public static String MANAGED_ITEM_INFO_DIR = "managed_item_infos";

	public static String ADD_TASK = "add_task";

	/** 升级 */
	public static String UPGRADE = "upgrade";
	/** 暂停 */
	public static String PAUSE_TASKS = "puase_tasks";
	/** 恢复下载 */
	public static String RESUME_TASKS = "resume_tasks";

	/**
	 * Queried by getDownloadingTasksInfo with file paths as selectionArgs.
	 */
	public static String TASK_DOWNLOADING_DIR = "task_downloading_dir";

	public static String REMROVE_TASKS = "remove_tasks";
	public static String DELETE_TASKS = "delete_tasks";

	public static String START_APP = "start_app";

	public static String MOVE_APP = "move_app";

	public static String UNINSTALL = "uninstall";
	public static String TASK_DIR_INFO = "task_dir_info";
	
	/**
	 * Deleting on this path is the exit signal sent by ProviderHelper.onZdsExit.
	 */
	public static String zds_ACTIVITY_EXIT = "zds_exit";

}
