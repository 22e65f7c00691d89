/*
 * Constants for input length caps, start modes, preference keys with their default values, and
 * intent extra keys. The settings keys and the DEFAULT_SETTING_ values form pairs that are meant
 * to be used together when a setting is read.
 */
package com.evtator.constant;

public interface DataConstant {

    /**
     * Maximum character counts for the text inputs, from 8 for a name edit up to 200 for feedback
     * and forum text.
     */
    static final int COUNT_MAX_NAME_EDIT = 8;
    static final int COUNT_MAX_EMAIL = 50;
    static final int COUNT_MAX_QQ = 15;
    static final int COUNT_MAX_FEEDINFO = 200;
    static final int COUNT_MAX_BBS_EDIT = 200;
    static final int COUNT_MAX_SEARCH_EDIT = 60;

    /**
     * The two start modes are told apart only by these int values, 0 and 1.
     */
    static final int START_MODE_DEFAULT = 0;
    static final int START_MODE_QUICK = 1;

    /* preferences */
    static final String KEY_RATING_GOOD = "KEY_RATING_GOOD";
    static final String KEY_RATING_BAD = "KEY_RATING_BAD";
    static final String KEY_COMMMENT_CNT = "KEY_COMMMENT_CNT";
    static final String KEY_EMAIL = "KEY_EMAIL";
    static final String KEY_QQ = "KEY_QQ";
    static final String KEY_DISCLAIMER = "KEY_DISCLAIMER";
    static final String KEY_SEARCH = "KEY_SEARCH";
    static final String KEY_CHN = "KEY_CHN";
    static final String KEY_IMEI = "KEY_IMEI";

    static final String KEY_CHART_NOW_PID = "KEY_CHART_NOW_PID";
    static final String KEY_CHART_NOW_NAME = "KEY_CHART_NOW_NAME";
    static final String KEY_CHART_NOW_ICON = "KEY_CHART_NOW_ICON";
    static final String KEY_CHART_NOW_RESID = "KEY_CHART_NOW_RESID";
    static final String KEY_IS_GAME_REPUTATIONED = "KEY_IS_GAME_REPUTATIONED";

    /**
     * KEY_HASROOT holds "HASROOT" without the KEY_ prefix, the same string as
     * EventConstant.JSON_KEY_HASROOT.
     */
    static final String KEY_HASROOT = "HASROOT";
    static final String KEY_HASGETROOT = "HASGETROOT";
    static final String KEY_IS_NOT_WIFI_DIALOG = "KEY_IS_NOT_WIFI_DIALOG";

    static final String KEY_BBS_USER = "KEY_BBS_USER";
    static final String KEY_USER_NAME = "KEY_USER_NAME";
    static final String KEY_CHACK_VERSION_TIME_LAST = "KEY_CHACK_VERSION_TIME_LAST";
    static final String KEY_IS_FIRST = "KEY_IS_FIRST";

    /**
     * Settings keys use short lowercase strings, unlike the uppercase keys above; each pairs with
     * one DEFAULT_SETTING_ value below, for example "auto_install" with
     * DEFAULT_SETTING_AUTO_INSTALL.
     */
    static final String KEY_SETTING_AUTO_INSTALL = "auto_install";
    static final String KEY_SETTING_SILENT_INSTALL = "silent_install";
    static final String KEY_SETTING_AUTO_DELETE = "auto_delete";
    static final String KEY_SETTING_ALLOW_SOUND_EFFECTS = "is_sound";
    /**
     * "is_down_retry" pairs with DEFAULT_SETTING_DOWN_RETRY_EFFECTS, whose name does not match
     * this key's name.
     */
    static final String KEY_SETTING_HAS_RETRY_CNT_LIMIT = "is_down_retry";
    static final String KEY_SETTING_ALLOW_CUE_UPGRADETIME = "is_cue_upgradetime";
    static final String KEY_SETTING_LOAD_ICON = "load_icon";

    /* prefs default val */
    static final boolean DEFAULT_SETTING_AUTO_INSTALL = false;
    /**
     * Defaults: silent install, auto install, auto delete and retry are off; sound, upgrade-time
     * cue and icon loading are on.
     */
    static final boolean DEFAULT_SETTING_SILENT_INSTALL = false;
    /**
     * Despite its spelling, DEFAULT_SETTING_AUTO_DELTET is the default for
     * KEY_SETTING_AUTO_DELETE.
     */
    static final boolean DEFAULT_SETTING_AUTO_DELTET = false;
    static final boolean DEFAULT_SETTING_ALLOW_SOUND_EFFECTS = true;
    static final boolean DEFAULT_SETTING_DOWN_RETRY_EFFECTS = false;
    static final boolean DEFAULT_SETTING_CUE_UPGRADETIME_EFFECTS = true;
    static final boolean DEFAULT_SETTING_LOAD_ICON = true;

    /** intent key */
    static final String INTENT_KEY_NOTIFICATION_ACTION = "INTENT_KEY_NOTIFICATION_ACTION";
    /**
     * The intent extra keys hold their own names as values.
     */
    static final String INTENT_KEY_NOTIFICATION_TOPAGE_ID = "INTENT_KEY_NOTIFICATION_TOPAGE_ID";
    static final String INTENT_KEY_NOTIFICATION_CATEGORY = "INTENT_KEY_NOTIFICATION_CATEGORY";
}
