/*
 * Builds each app broadcast as an Intent whose action is either a BroadcastConstant name or a
 * string the caller passes in. The extras the event needs are attached to it, and it is then
 * handed to the private sendBroadcastAsync, which forwards it to ZdsApp.get(). Every sender is
 * static and touches no shared field, so senders can be called in any order. The class is abstract
 * and implements BroadcastConstant to reach the constant names without qualification.
 */
package com.evtator.broadcast;

import android.content.Intent;

import com.evtator.ZdsApp;

public abstract class BroadcastHelper implements BroadcastConstant {

    /**
     * ifShow goes under the same string that names the action, so receivers read it back with that
     * constant as the key.
     */
    public static void sendShowDownloadedLoadingBar(boolean ifShow) {
        Intent intent = new Intent(SHOWDOWNLOADEDLOADINGBAR);
        intent.putExtra(SHOWDOWNLOADEDLOADINGBAR, ifShow);
        sendBroadcastAsync(intent);
    }
    public static String TAG = "BroadcastHelper";
    public static void sendSdCardMounted() {
        Intent intent = new Intent(SDCARD_MOUNTED);
        sendBroadcastAsync(intent);
    }
    public static void sendManagedDataReady() {
        Intent intent = new Intent(MANAGED_DATA_READY);
        sendBroadcastAsync(intent);
    }
    /**
     * Any action string is sent unchanged and with no extras, and nothing checks it against the
     * constants.
     */
    public static void sendPcConnectState(String action) {
        Intent intent = new Intent(action);
        sendBroadcastAsync(intent);
    }
    /**
     * The action is chosen by the caller, while the three String extras always use the ZDS_KEY_*
     * keys whatever action is passed.
     */
    public static void sendZdsAppAdded(String action,String packageName,String date,String path) {
        Intent intent = new Intent(action);
        intent.putExtra(ZDS_KEY_PACKAGE_NAME, packageName);
        intent.putExtra(ZDS_KEY_INSTALLED_DATE, date);
        intent.putExtra(ZDS_KEY_INSTALLED_PATH, path);
        sendBroadcastAsync(intent);
    }
    public static void sendExitDialog() {
        Intent intent = new Intent(SHOW_EXIT_DIALOG);
        sendBroadcastAsync(intent);
    }
    public static void sendExit() {
        Intent intent = new Intent(EXIT);
        sendBroadcastAsync(intent);
    }
    public static void sendCoverReady() {
        Intent intent = new Intent(COVER_READY);
        sendBroadcastAsync(intent);
    }
    /**
     * Example: calling it with MANAGED_ITEM_LIST_CHANGED_APK, true and 3 sends action
     * "MANAGED_ITEM_LIST_CHANGED_APK" with KEY_IS_ADD=true and KEY_CNT=3.
     */
    public static void sendManagedItemListChanged(String action, boolean isAdd, int cnt) {
        Intent intent = new Intent(action);
        intent.putExtra(KEY_IS_ADD, isAdd);
        intent.putExtra(KEY_CNT, cnt);
        sendBroadcastAsync(intent);
    }
    /**
     * Same shape as sendManagedItemInfoChanged: the caller's action with no extras, so only the
     * action tells the two apart.
     */
    public static void sendManagedItemListProgressChanged(String action) {
        Intent intent = new Intent(action);
        sendBroadcastAsync(intent);
    }
    public static void sendManagedItemInfoChanged(String action) {
        Intent intent = new Intent(action);
        sendBroadcastAsync(intent);
    }
    public static void sendAppLocationChanged(String key) {
        Intent intent = new Intent(APP_INSTALL_LOCATION_CHANGED);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        sendBroadcastAsync(intent);
    }
    public static void sendMangeActivityOnResume() {
        Intent intent = new Intent(MANAGE_ACTIVITY_ONRESUME);
        sendBroadcastAsync(intent);
    }
    public static void sendUpgradStatusChanged(String key) {
        Intent intent = new Intent(UPGRADE_STATUS_CHANGED);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        sendBroadcastAsync(intent);
    }
    /**
     * The parameter is named key but is stored under KEY_PACKAGE_NAME, which is where receivers of
     * UNINSTALL_OLD_APP_YES must look.
     */
    public static void sendUninstallOldApp(String key) {
        Intent intent = new Intent(UNINSTALL_OLD_APP_YES);
        intent.putExtra(KEY_PACKAGE_NAME, key);
        sendBroadcastAsync(intent);
    }
    public static void sendCancelUninstallOldApp(String key) {
        Intent intent = new Intent(UNINSTALL_OLD_APP_NO);
        intent.putExtra(KEY_PACKAGE_NAME, key);
        sendBroadcastAsync(intent);
    }
    public static void sendInstallInSystem(String key) {
        Intent intent = new Intent(INSTALL_IN_SYSTEM);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        sendBroadcastAsync(intent);
    }
    /**
     * memo lands under KEY_NAME, so receivers must read the text from there.
     */
    public static void sendSignaturesDiffer(String key,String memo) {
        Intent intent = new Intent(SIGNATURES_DIFFER);
        intent.putExtra(KEY_PACKAGE_NAME, key);
        intent.putExtra(KEY_NAME, memo);
        sendBroadcastAsync(intent);
    }
    public static void sendInstallNext() {
        Intent intent = new Intent(INSTALL_NEXT);
        sendBroadcastAsync(intent);
    }
    public static void sendInstallFinished() {
        Intent intent = new Intent(INSTALL_FINISH);
        sendBroadcastAsync(intent);
    }
    public static void sendInstallStatusChanged() {
        Intent intent = new Intent(INSTALL_STATUS_CHANGED);
        sendBroadcastAsync(intent);
    }
    /**
     * percent is passed unchecked, so a value of 150 or -1 reaches receivers as given.
     */
    public static void sendUnzipProgressChanged(String key, int percent) {
        Intent intent = new Intent(UNZIP_PROGRESS_CHANGED);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        intent.putExtra(KEY_PERCENT, percent);
        sendBroadcastAsync(intent);
    }
    /**
     * The varargs arrive as a String array. A call with no keys sends an empty array, and a call
     * with "a" and "b" sends a two-element array under KEY_MANAGED_ITEM_KEY_ARR.
     */
    public static void sendTaskStatusChanged(String... keys) {
        Intent intent = new Intent(TASK_STATUS_CHANGED);
        intent.putExtra(KEY_MANAGED_ITEM_KEY_ARR, keys);
        sendBroadcastAsync(intent);
    }
    /**
     * code and memo are Strings, not ints, so receivers read them with the String getter.
     */
    public static void sendTaskFailure(String key, String code, String memo) {
        Intent intent = new Intent(TASK_FAILURE);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        intent.putExtra(KEY_ERROR_CODE, code);
        intent.putExtra(KEY_ERROR_MEMO, memo);
        sendBroadcastAsync(intent);
    }
    public static void sendHasBindedFiles(String key) {
        Intent intent = new Intent(HAS_BINDED_FILES);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        sendBroadcastAsync(intent);
    }
    public static void sendClearBindedFiles(String key) {
        Intent intent = new Intent(CLEAR_BINDED_FILES_YES);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        sendBroadcastAsync(intent);
    }
    /**
     * This pairs with sendClearBindedFiles, sending the same extra under a different action.
     */
    public static void sendCancelClearBindedFiles(String key) {
        Intent intent = new Intent(CLEAR_BINDED_FILES_NO);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        sendBroadcastAsync(intent);
    }
    /**
     * As in sendUnzipProgressChanged, percent is not clamped.
     */
    public static void sendClearBindedFilesProgressChanged(String key, int percent) {
        Intent intent = new Intent(CLEAR_BINDED_FILES_PROGRESS_CHANGED);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        intent.putExtra(KEY_PERCENT, percent);
        sendBroadcastAsync(intent);
    }
    public static void sendClearBindedFilesFinish(String key) {
        Intent intent = new Intent(CLEAR_BINDED_FILES_FINISH);
        intent.putExtra(KEY_MANAGED_ITEM_KEY, key);
        sendBroadcastAsync(intent);
    }
    /**
     * Every sender funnels through here, so changing how broadcasts are delivered happens in one
     * place. ZdsApp.get() is called on each send, so senders rely on it being available whenever
     * they run.
     */
    private static void sendBroadcastAsync(Intent intent) {
        ZdsApp.get().sendBroadcastAsync(intent);
    }

}
