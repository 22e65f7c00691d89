/*
 * Defines the action strings and Intent extra keys from which the app's broadcasts are built.
 * BroadcastHelper implements this interface so its senders can use the names unqualified. A
 * receiver must read an extra under the same key the sender wrote, so each action and the keys
 * sent with it belong together. Interface fields are implicitly public, static and final, so the
 * explicit modifiers change nothing.
 */
package com.evtator.broadcast;

public interface BroadcastConstant {
    /**
     * Unlike the bare upper-case names further down, this action carries a package-style prefix,
     * and receivers must match the full string exactly.
     */
    public final static String PC_METADATA_PAGE_RESULT = "com.evtator.pc.action.page.result";
    /** 打开页面广播组 */
    public final static String CATEGORY_PC_METADATA_PAGE = "com.evtator.pc.category.PAGE";
    public final static String PC_SIDE_STATUS_CONNECTED = "com.evtator.pc.action.status.connected";

    public final static String PC_SIDE_STATUS_DISCONNECT = "com.evtator.pc.action.status.disconnect";
    public final static String CATEGORY_PC_SIDE_STATUS = "com.evtator.pc.category.STATUS";

    public final static String SDCARD_MOUNTED = "SDCARD_MOUNTED";
    public final static String COVER_READY = "COVER_READY";


    /** pc_server连接广播 */
    public final static String ZDS_PC_CONNECTED = "ZDS_PC_CONNECTED";
    /** pc_server关闭连接广播 */
    public final static String ZDS_PC_CLOSECONNECTED = "ZDS_PC_CLOSECONNECTED";

    /**
     * This is the Android framework's own connectivity-change action, not a name of this app, so a
     * receiver filtering on it also gets the system's network broadcasts.
     */
    public final static String ZDS_NOTWORK = "android.net.conn.CONNECTIVITY_CHANGE";


    /**
     * sendZdsAppAdded writes the package name, date and path as String extras under these three
     * keys.
     */
    public final static String ZDS_KEY_PACKAGE_NAME = "ZDS_KEY_PACKAGE_NAME";
    public final static String ZDS_KEY_INSTALLED_DATE = "ZDS_KEY_INSTALLED_DATE";
    public final static String ZDS_KEY_INSTALLED_PATH = "ZDS_KEY_INSTALLED_PATH";
    /** zds应用添加广播 */
    public final static String ZDS_APP_ADDED = "ZDS_APP_ADDED";
    public final static String APP_INSTALL_LOCATION_CHANGED = "APP_INSTALL_LOCATION_CHANGED";
    public final static String INSTALL_IN_SYSTEM = "INSTALL_IN_SYSTEM";

    /**
     * Sent by sendUpgradStatusChanged with the item key under KEY_MANAGED_ITEM_KEY.
     */
    public final static String UPGRADE_STATUS_CHANGED = "UPGRADE_STATUS_CHANGED";

    public final static String MANAGED_DATA_READY = "com.evtator.service.MANAGED_DATA_READY";
    public final static String MANAGED_ITEM_LIST_CHANGED_APP = "MANAGED_ITEM_LIST_CHANGED_APP";
    public final static String MANAGED_ITEM_LIST_CHANGED_APK = "MANAGED_ITEM_LIST_CHANGED_APK";
    public final static String MANAGED_ITEM_LIST_CHANGED_TASK = "MANAGED_ITEM_LIST_CHANGED_TASK";
    public final static String MANAGED_ITEM_LIST_CHANGED_PROGRESS = "MANAGED_ITEM_LIST_CHANGED_PROGRESS";
    public final static String MANAGED_ITEM_LIST_CHANGED_UPGRADABLE = "MANAGED_ITEM_LIST_CHANGED_UPGRADABLE";
    public final static String MANAGED_ITEM_LIST_CHANGED_INSTALLING = "MANAGED_ITEM_LIST_CHANGED_INSTALLING";
    public final static String MANAGE_ACTIVITY_ONRESUME = "MANAGE_ACTIVITY_ONRESUME";

    public final static String UNZIP_PROGRESS_CHANGED = "UNZIP_PROGRESS_CHANGED";
    /**
     * KEY_MANAGED_ITEM_KEY holds one item key and is written by ten senders in BroadcastHelper.
     * KEY_MANAGED_ITEM_KEY_ARR holds a String array written only by sendTaskStatusChanged.
     */
    public final static String KEY_MANAGED_ITEM_KEY = "KEY_MANAGED_ITEM_KEY";
    public final static String KEY_MANAGED_ITEM_KEY_ARR = "KEY_MANAGED_ITEM_KEY_ARR";
    /**
     * Both unzip progress and clear-bound-files progress store their int under this key, and
     * neither checks its range.
     */
    public final static String KEY_PERCENT = "KEY_PERCENT";
    /**
     * sendSignaturesDiffer stores its memo text here, not under KEY_ERROR_MEMO.
     */
    public final static String KEY_NAME = "KEY_NAME";

    /**
     * This is a different string from ZDS_KEY_PACKAGE_NAME. The uninstall yes/no senders and
     * sendSignaturesDiffer use this key, so receivers of those actions must read it rather than
     * the ZDS key.
     */
    public final static String KEY_PACKAGE_NAME = "KEY_PACKAGE_NAME";

    /** 资源信息变化广播 */
    public static final String RESOURCE_INFO_CHANGED_APP = "BROADCAST_ACTION_RESOURCE_INFO_CHANGED_APP";
    public static final String RESOURCE_INFO_CHANGED_APK = "BROADCAST_ACTION_RESOURCE_INFO_CHANGED_APK";
    public static final String RESOURCE_INFO_CHANGED_TASK = "BROADCAST_ACTION_RESOURCE_INFO_CHANGED_TASK";

    /**
     * sendManagedItemListChanged writes KEY_IS_ADD as a boolean and KEY_CNT as an int.
     */
    public static final String KEY_IS_ADD = "KEY_IS_ADD";
    public static final String KEY_CNT = "KEY_CNT";

    public static final String RES_TYPE_CHANGED = "RES_TYPE_CHANGED";
    /**
     * Both answers carry the same KEY_PACKAGE_NAME extra, so a receiver tells yes from no by the
     * action alone.
     */
    public static final String UNINSTALL_OLD_APP_YES = "UNINSTALL_OLD_APP_YES";
    public static final String UNINSTALL_OLD_APP_NO = "UNINSTALL_OLD_APP_NO";




    public static final String INSTALL_FINISH = "INSTALL_FINISH";
    public static final String INSTALL_NEXT = "INSTALL_NEXT";
    public static final String INSTALL_STATUS_CHANGED = "INSTALL_STATUS_CHANGED";

    public static final String SIGNATURES_DIFFER= "SIGNATURES_DIFFER";

    public static final String TASK_STATUS_CHANGED = "TASK_STATUS_CHANGED";
    public static final String TASK_FAILURE = "TASK_FAILURE";
    /**
     * sendTaskFailure writes both keys as Strings, next to the item key.
     */
    public static final String KEY_ERROR_CODE = "KEY_ERROR_CODE";
    public static final String KEY_ERROR_MEMO = "KEY_ERROR_MEMO";

    public static final String HAS_BINDED_FILES = "HAS_BINDED_FILES";
    /**
     * Like the uninstall pair, yes and no differ only in action, and both carry
     * KEY_MANAGED_ITEM_KEY.
     */
    public static final String CLEAR_BINDED_FILES_YES = "CLEAR_BINDED_FILES_YES";
    public static final String CLEAR_BINDED_FILES_NO = "CLEAR_BINDED_FILES_NO";
    public static final String CLEAR_BINDED_FILES_FINISH = "CLEAR_BINDED_FILES_FINISH";
    public static final String CLEAR_BINDED_FILES_PROGRESS_CHANGED = "CLEAR_BINDED_FILES_PROGRESS_CHANGED";

    public static final String SHOW_EXIT_DIALOG = "SHOW_EXIT_DIALOG";
    public static final String EXIT = "EXIT";

    /**
     * This string serves as both the action and the boolean extra key of
     * sendShowDownloadedLoadingBar.
     */
    public static final String SHOWDOWNLOADEDLOADINGBAR= "SHOWDOWNLOADEDLOADINGBAR";





}
