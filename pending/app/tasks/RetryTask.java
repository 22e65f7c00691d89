/*
 * Guard work that reports a transport context to the scheduler listener's onStopped; SyncRunnable
 * runs it when no network is connected.
 */
package app.tasks;

import locking.TransactionGuard;
import transport.TransportContext;

public final class RetryTask implements TransactionGuard.Work {
    public final TaskScheduler sync;
    public final TransportContext context;
    public final int attempt;

    public RetryTask(TaskScheduler sync, TransportContext context, int attempt) {
        this.sync = sync;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        SchedulerListener listener = this.sync.listener;
        // The attempt is advanced by one, so attempt 2 is reported as 3.
        listener.onStopped(this.context, this.attempt + 1);
        return null;
    }
}
