/*
 * Work run through an ExecutionGuard that pushes a request's next run time into the scheduler's
 * store as the clock's current time plus a fixed delay.
 */
package app.tasks;

import com.android.volley.Request;
import app.sync.ExecutionGuard;

public final class DelayedTask implements ExecutionGuard.Work {
    public final TaskScheduler scheduler;
    public final Request request;
    public final long delayMillis;

    public DelayedTask(TaskScheduler scheduler, Request request, long delayMillis) {
        this.scheduler = scheduler;
        this.request = request;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object execute() {
        TaskScheduler scheduler = this.scheduler;
        // With now at 1000 and a delay of 500, this stores 1500.
        scheduler.store.setNextTime(scheduler.clock.now() + delayMillis, this.request);
        return null;
    }
}
