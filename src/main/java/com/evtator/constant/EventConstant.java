/*
 * String values used to build event records: categories, actions, page labels, and the JSON field
 * names those values are written under. The fragment and pager labels are the values listed next
 * to JSON_KEY_LABEL, and the categories are the values listed next to JSON_KEY_CATEGORY.
 */
package com.evtator.constant;

public interface EventConstant {

    static final String CATEGORY_MANAGER = "MANAGER";
    static final String CATEGORY_SYSTEM = "SYSTEM";
    static final String CATEGORY_UCG = "UCG";
    static final String CATEGORY_PV = "PV";

    /**
     * Action values, stored under JSON_KEY_ACTION.
     */
    static final String ACTION_INSTALL = "INSTALL";
    static final String ACTION_UNINSTALL = "UNINSTALL";
    static final String ACTION_DOWNLOADING = "DOWNLOADING";
    static final String ACTION_RUNNING = "RUNNING";
    static final String ACTION_IS_ROOM = "IS_ROOM";

    /**
     * Fragment labels and the pager labels below share one value space under JSON_KEY_LABEL, so
     * every label string must stay distinct.
     */
    static final String LABEL_DOWNLOADING_FRAGMENT = "DOWNLOADING_FRAGMENT";
    static final String LABEL_DOWNLOADED_FRAGMENT = "DOWNLOADED_FRAGMENT";
    static final String LABEL_INSTALLED_FRAGMENT = "INSTALLED_FRAGMENT";
    static final String LABEL_SETTING_FRAGMENT = "SETTING_FRAGMENT";

    static final String LABEL_HOME_PAGER = "HOME_PAGER";
    static final String LABEL_MANAGER_PAGER = "MANAGER_PAGER";
    static final String LABEL_SNAPSHOT_PAGER = "SNAPSHOT_PAGER";
    static final String LABEL_NAVIGATIONBAR = "NAVIGATIONBAR";

    /** extInfo keys */
    static final String JSON_KEY_CATEGORY = "CATEGORY"; // MANAGER SYSTEM UCG PV
    static final String JSON_KEY_ACTION = "ACTION";
    /**
     * JSON_KEY_HASROOT below is the same string as DataConstant.KEY_HASROOT.
     */
    static final String JSON_KEY_IMEI = "IMEI";
    static final String JSON_KEY_CHANNEL_ID = "CHANNEL";
    static final String JSON_KEY_GAME_ID = "GAME_ID";
    static final String JSON_KEY_DATE_TIME = "DATE_TIME";
    static final String JSON_KEY_RESOURCE_TYPE_ID = "RESOURCE_TYPE_ID";
    static final String JSON_KEY_EXT_INFO = "EXT_INFO";
    static final String JSON_KEY_HASROOT = "HASROOT";
    /**
     * LAST_LABEL and LABEL are separate fields, so one record can carry both a previous and a
     * current page.
     */
    static final String JSON_KEY_LAST_LABEL = "LAST_LABEL";
    static final String JSON_KEY_LABEL = "LABEL"; // PV HOME_PAGER MANAGER_PAGER SNAPSHOT_PAGER NAVIGATIONBAR DOWNLOADING_FRAGMENT DOWNLOADED_FRAGMENT INSTALLED_FRAGMENT SETTING_FRAGMENT
    /**
     * The constant is named STRING but its value is "KEY".
     */
    static final String JSON_KEY_STRING = "KEY";
}
