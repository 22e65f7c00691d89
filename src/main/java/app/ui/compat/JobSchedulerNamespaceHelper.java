/*
 * Returns a view of the given JobScheduler limited to one fixed namespace.
 */
package app.ui.compat;

import android.app.job.JobScheduler;

public final class JobSchedulerNamespaceHelper {
    public static JobScheduler forNamespace(JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
