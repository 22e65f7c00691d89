/*
 * Runs one of three deferred actions on a target and argument pair, with id choosing which: 0
 * finishes a scheduled job, 1 passes a preview callback to CameraInstance.c, and any other id
 * hands an Intent to an IntentHandler.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.Intent;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

import messaging.IntentHandler;

public final class DispatchRunnable implements Runnable {

    public final int id;

    public final Object target;
    public final Object argument;

    public DispatchRunnable(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.id;
        Object obj = this.target;
        Object obj2 = this.argument;
        // The casts in each branch assume the constructor received the matching types for that id;
        // a mismatch throws ClassCastException only when run.
        switch (i) {
            case 0:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) obj;
                JobParameters jobParameters = (JobParameters) obj2;
                int i2 = JobInfoSchedulerService.h;
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 1:
                CameraInstance.c((CameraInstance) obj, (PreviewCallback) obj2);
                return;
            default:
                ((IntentHandler) obj).handle((Intent) obj2);
                return;
        }
    }
}
