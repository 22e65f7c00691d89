/*
 * String keys shared between the UI side and the content provider. ProviderHelper implements this
 * interface so it can use them unqualified as ContentValues keys and cursor columns. Other
 * constants are section labels for grouped lists: a "#" plus A–Z index, install state, recent-task
 * age and storage location. Interface fields are implicitly static and final, so each name always
 * maps to the same string.
 */
package com.evtator.provider;

public interface MgmtColumns {

	public static String PATH = "PATH";

	public static String SECTION = "SECTION";

	public static String SECTION_FIRST_SPELLS = "SECTION_FIRST_SPELLS";

	/** "#" 及 A-Z */
	public static String[] ADAPTER_SECTION_ARR = new String[] { "#", "A", "B",
			"C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/** 是否显示更新, 升级 */
	public static String SECTION_UPDATABLE = "SECTION_UPDATABLE";

	/** 已安装 */
	public static String SECTION_INSTALLED = "已安装";

	/** 未安装 */
	public static String SECTION_UNINSTALLED = "未安装";

	/** 最近任务 -> 今天 */
	public static String SECTION_TODAY = "今天";

	/** 最近任务 -> 一周内 */
	public static String SECTION_WEEK = "一周内";

	/** 最近任务 -> 更早 */
	public static String SECTION_LONG_AGO = "更早";

	/** SD卡中 */
	public static String SECTION_SD = "SD卡中";

	/** 手机内存中 */
	public static String SECTION_PHONE = "手机内存中";

	/**
	 * From here on, ProviderHelper.download and upgrade put these keys into ContentValues, so the
	 * string value is the name the provider side receives, not the Java constant name.
	 */
	public static String RESOURCE_ID = "RESOURCE_ID";
	public static String FIRST_SPELL = "FIRST_SPELL";
	public static String REMARK = "REMARK";
	public static String NAME = "NAME";
	public static String RESOURCE_TYPE_ID = "RESOURCE_TYPE_ID";
	public static String PACKAGE_ID = "PACKAGE_ID";

	public static String ICON = "ICON";
	public static String URL = "URL";
	public static String FILE_SIZE = "FILE_SIZE";
	public static String PACKAGE_NAME = "PACKAGE_NAME";
	public static String VERSION_NAME = "VERSION_NAME";
	public static String VERSION_CODE = "VERSION_CODE";

	/**
	 * download stores this as epoch milliseconds from Date.getTime(), or as null when no date is
	 * given.
	 */
	public static String CREATED_DATE = "CREATED_DATE";
	/**
	 * download writes both flags as Boolean objects, not as ints.
	 */
	public static String IS_IMPORT = "IS_IMPORT";
	public static String IS_RUNNING = "IS_RUNNING";
	public static String TYPE = "TYPE";

	public static String DOWNLOAD_STATUS = "DOWNLOAD_STATUS";
	public static String STATUS_UPGRAD = "STATUS_UPGRAD";
	public static String UPGRAD_VERSION_NAME = "UPGRAD_VERSION_NAME";
	public static String SIZE_UPGRAD_INFOS = "SIZE_UPGRAD_INFOS";
	public static String SIZE_INFOS = "SIZE_INFOS";
	public static String SIGNATURES_STR = "SIGNATURES_STR";

	public static String SORT = "SORT";

	/**
	 * Used as the one-column projection in ProviderHelper.getManagedItemStatus. Column 0 of the
	 * result must hold a ManagedItemStatus constant name.
	 */
	public static String MANAGEDITEM_INFO_ARR = "MANAGEDITEM_INFO_ARR";

	public static String INSTALL_LOCATION = "INSTALL_LOCATION";

	/**
	 * Key for an extras value, not a column.
	 */
	public final static String EXTRAS_KEY_APK_DIR_USED_SIZE = "EXTRAS_KEY_APK_DIR_USED_SIZE";

	/** 字段名称 count(字段名称) */
	public static String COUNT_LIST = "COUNT_LIST";

	/** 应用缓存 */
	public static String COLUMN_COUNT_APPS = "COLUMN_COUNT_APPS";

	/** apk文件缓存 */
	public static String COLUMN_COUNT_APKS = "COLUMN_COUNT_APKS";

	/** 任务文件夹 */
	public static String COLUMN_COUNT_TASKS = "COLUMN_COUNT_TASKS";
	public static String COLUMN_COUNT_UPGRADABLES = "COLUMN_COUNT_IPGRADABLES";
}
