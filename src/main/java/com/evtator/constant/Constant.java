/*
 * Shared constants for the app: directory suffixes placed under the external storage root, the
 * alphabet section labels, limits and periods for downloads and UI refresh, preference and
 * task-progress key strings, a debug switch and the APK MIME type. Because this is an interface,
 * each field is implicitly public, static and final, so classes that implement it can use the
 * names unqualified.
 */
package com.evtator.constant;

import android.os.Environment;

/**
 * ENVIROMENT_DIR is read from external storage once, when this interface is first initialized, and
 * is not refreshed afterwards.
 */
public interface Constant {

    /** enviroment path */
    static final String ENVIROMENT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** zds program dir */
	static final String DEFAULT_CACHE_DIR = "/QApp/cachedata/";
	/**
	 * Each directory value starts and ends with a slash, so it can be appended straight to
	 * ENVIROMENT_DIR; a root of "/storage/x" plus "/QApp/temp/" gives "/storage/x/QApp/temp/".
	 */
	static final String DEFAULT_TEMP_DIR = "/QApp/temp/";
	static final String DEFAULT_ZIPTEMP_ICON_DIR = "/QApp/ziptemp/icon/";
	static final String DEFAULT_DOWNLOADED_DIR = "/QApp/downloaded/";
	static final String DEFAULT_INSTALLED_DIR = "/QApp/installedapk/";
	static final String DEFAULT_INI_DIR = "/QApp/preferences/";
	static final String LOGDIR = "/QApp/log/";
	static final String DEFAULT_USB_DATA_DIR = "/QApp/data/";
	/** zds program img dir */
	static final String DEFAULT_IMAGE_CACHE_DIR_NAME = "image/";

    /** adapter */
    static final String ADAPTER_SECTION_UPDATABLE = "SECTION_UPDATABLE";
    /**
     * Holds 27 entries: "#" at index 0, then the letters A to Z at indices 1 to 26.
     */
    static final String[] ADAPTER_SECTION_ARR = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /** rule */
    /**
     * 启动下载时最大并发任务数
     */
    static final int MAX_START_TASK_CNT = 2;
    /**
     * 任务可以拆成的最大的段数
     */
    static final int MAX_SEGMENT_CNT_PER_TASK = 2;
    /**
     * 任务下载最大的重试次数
     */
    static final int MAX_DOWNLOAD_RETRY_CNT = 0;
    /**
     * 任务下载速度的最小值,如果任务下载速度小于这个值重新连接
     */
    static final int DOWNLOAD_SPEED_LOW_LIMIT_BYTES = 10;
    /**
     * 守护线程扫描的周期
     */
    static final int DAEMO_THREAD_CHECK_PERIOD_MILLIS = 1000 * 15;


    /**更新界面可接受的最大延时*/
    static final int UPDATE_REST_TIME_PERIOD_MILLIS = 1000*3;
    /**
     * Both periods are in milliseconds: 1000 here against 3000 for the rest-time limit above.
     */
    static final int NOTIFY_UI_PERIOD_MILLIS = 1000 * 1;


    /** preferences */
    static final String KEY_INSTALLED_DETAIL_CACHE = "KEY_INSTALLED_DETAIL_CACHE";
    /**
     * Each key's string equals its constant name, so two keys here can only clash if two constants
     * share a name.
     */
    static final String KEY_UPGRADING = "KEY_UPGRADING";
    static final String KEY_UPGRAD_DOWNLOADED = "KEY_UPGRAD_DOWNLOADED";

    /**
     * TASK_ keys name the separate progress values of a download task: status, speed, total size,
     * bytes so far, remaining time and URL.
     */
    static final String TASK_STATUS = "TASK_STATUS";
    static final String TASK_PROGRESS_SPEED = "TASK_PROGRESS_SPEED";
    static final String TASK_PROGRESS_FILE_SIZE = "TASK_PROGRESS_FILE_SIZE";
    static final String TASK_PROGRESS_CUR_DOWN_LEN = "TASK_PROGRESS_CUR_DOWN_LEN";
    static final String TASK_PROGRESS_REST_TIME = "TASK_PROGRESS_REST_TIME";
    static final String TASK_PROGRESS_URL = "TASK_PROGRESS_URL";
    static final String LAST_UPGRADABLE_PACKAGE_NAMES = "LAST_UPGRADABLE_PACKAGE_NAMES";

    /**
     * DEBUG is a compile-time constant, so any branch that tests it is settled when compiling.
     */
    static final boolean DEBUG = true;
    /**
     * The standard MIME type for Android package archives.
     */
    static final String MIMETYPE_APK = "application/vnd.android.package-archive";
}
