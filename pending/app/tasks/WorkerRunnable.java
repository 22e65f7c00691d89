/*
 * Runs one of two static actions chosen by id: id 0 reads a field of the alarm scheduling
 * receiver, and any other id calls SentryNdk.a().
 */
package app.tasks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import io.sentry.android.ndk.SentryNdk;

public final class WorkerRunnable implements Runnable {

    public final int id;

    public WorkerRunnable(int id) {
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                // reading the field makes sure the receiver class is loaded
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            default:
                SentryNdk.a();
                break;
        }
    }
}
