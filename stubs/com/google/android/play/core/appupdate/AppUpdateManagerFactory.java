// Stand-in for Play Core in-app updates (com.google.android.play.core.appupdate.AppUpdateManagerFactory), not served here.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
