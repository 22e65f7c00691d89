/*
 * Static read and write access to app settings stored through PreferenceUitl, using the
 * application context from ZdsApp. Each getter and setter pair shares one key string, and each
 * getter supplies its own default for when nothing has been saved. Declaring the class abstract
 * prevents instances, since every member is static.
 */
package com.evtator.navigationmanager;

import com.evtator.ZdsApp;
import com.evtator.constant.DataConstant;
import com.evtator.util.PreferenceUitl;

/**
 * 设置管理
 */
public abstract class SettingManager implements DataConstant {

    /* 是否自动加载图标 */
    public static boolean isAutoLoadIcon() {
        // Defaults to true when the key is missing.
        return PreferenceUitl.getInstance(ZdsApp.get()).getBoolean("load_icon", true);
    }

    public static void setAutoLoadIcon(boolean auto) {
        PreferenceUitl util = PreferenceUitl.getInstance(ZdsApp.get());
        util.saveBoolean("load_icon", auto);
    }

    /* 是否自动安装 */
    public static boolean isAutoInstall() {
        // Defaults to false, so nothing is installed automatically until it is enabled.
        return PreferenceUitl.getInstance(ZdsApp.get()).getBoolean("auto_install", false);
    }

    public static void setAutoInstall(boolean auto) {
        PreferenceUitl util = PreferenceUitl.getInstance(ZdsApp.get());
        util.saveBoolean("auto_install", auto);
    }

    /* 是否安静安装 */
    public static boolean isSilentInstall() {
        // Defaults to false.
        return PreferenceUitl.getInstance(ZdsApp.get()).getBoolean("silent_install", false);
    }

    public static void setSilentInstall(boolean auto) {
        PreferenceUitl util = PreferenceUitl.getInstance(ZdsApp.get());
        util.saveBoolean("silent_install", auto);
    }

    /* 是否有声音 */
    public static boolean isSound() {
        // Defaults to true.
        return PreferenceUitl.getInstance(ZdsApp.get()).getBoolean("is_sound", true);
    }

    public static void setSound(boolean is) {
        PreferenceUitl util = PreferenceUitl.getInstance(ZdsApp.get());
        util.saveBoolean("is_sound", is);
    }

    /* 是否提示可升级 */
    public static boolean isNotifyUpgradable() {
        // Defaults to true; the key is read and written under the same string.
        return PreferenceUitl.getInstance(ZdsApp.get()).getBoolean("is_cue_upgradetime", true);
    }

    public static void setNotifyUpgradable(boolean is) {
        PreferenceUitl util = PreferenceUitl.getInstance(ZdsApp.get());
        util.saveBoolean("is_cue_upgradetime", is);
    }

    /* 是否开启下载重试 */
    public static boolean noRetryCntLimit() {
        // Reads the key written by setDownRetry, and defaults to false.
        return PreferenceUitl.getInstance(ZdsApp.get()).getBoolean("is_down_retry", false);
    }

    public static void setDownRetry(boolean is) {
        PreferenceUitl util = PreferenceUitl.getInstance(ZdsApp.get());
        util.saveBoolean("is_down_retry", is);

    }

    /* 是否自动删除安装包 */
    public static boolean isAutoDelete() {
        // Defaults to false, so packages are kept unless the user changes the setting.
        return PreferenceUitl.getInstance(ZdsApp.get()).getBoolean("auto_delete", false);
    }

    public static void setAutoDelete(boolean is) {
        PreferenceUitl util = PreferenceUitl.getInstance(ZdsApp.get());
        util.saveBoolean("auto_delete", is);
    }

}
