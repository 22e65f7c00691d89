// Stand-in for Play Core in-app updates (com.google.android.play.core.appupdate.AppUpdateManager), not served here.
// There is no store to ask: no update is available unless a test calls setUpdateAvailability. The update flow
// opens the app's store page for a result, which comes back to the caller's launcher.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {
    private static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;

    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    /** For tests: what every manager reports from now on (an UpdateAvailability value). */
    public static synchronized void setUpdateAvailability(int availability) {
        updateAvailability = availability;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        TaskCompletionSource<AppUpdateInfo> source = new TaskCompletionSource<>();
        synchronized (AppUpdateManager.class) {
            source.setResult(new AppUpdateInfo(updateAvailability));
        }
        return source.getTask();
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher,
            AppUpdateOptions options) {
        if (info.updateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                && !info.isUpdateTypeAllowed(options)) {
            return false;
        }
        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        PendingIntent pending = PendingIntent.getActivity(context, 0, storePage, PendingIntent.FLAG_IMMUTABLE);
        launcher.launch(new IntentSenderRequest.Builder(pending).build());
        return true;
    }
}
