/*
 * Keeps one shared, process-wide holder of status values: a message, an image URL path, an Intent,
 * a user-dismissed flag, the latest app version, an update status and an update-fragment dismissal
 * listener. Callers read and write these through plain getters and setters on the object from
 * getInstance, so every caller sees the same values until one of them overwrites them.
 */
package com.IxleVan.basemodules.login;

import android.content.Intent;

public class AppStatus {
    /**
     * Created lazily by getInstance; the private constructor stops other code from making a second
     * instance.
     */
    private static AppStatus _self;
    private String message;
    private String urlPath;
    private Intent intent;
    private boolean hasUserDismissed = false;

    private AppStatus() {
        // Do nothing
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AppStatus getInstance() {
        if (_self == null) {
            _self = new AppStatus();
        }

        return _self;
    }

    public String getImageUrlPath() {
        return urlPath;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setImageUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean hasUserDismissed() {
        return hasUserDismissed;
    }

    public void setUserDismissed(boolean hasUserDismissed) {
        this.hasUserDismissed = hasUserDismissed;
    }

    public void clearListeners() {
    }

    private String latestAppVersion;
    /**
     * Stays 0 until setUpdateStatus is called; what each value means is decided by the callers.
     */
    private int updateStatus;
    private AppUpdateFragment.OnUpdateFragmentDismissed listener;

    public String getLatestAppVersion() {
        return latestAppVersion;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public AppUpdateFragment.OnUpdateFragmentDismissed getListener() {
        return listener;
    }

    public void setLatestAppVersion(String latestAppVersion) {
        this.latestAppVersion = latestAppVersion;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setListener(AppUpdateFragment.OnUpdateFragmentDismissed listener) {
        this.listener = listener;
    }
}
