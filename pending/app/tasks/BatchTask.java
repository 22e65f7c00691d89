/*
 * Records a batch of events as failed and pushes back the next call time for one transport
 * context, as work run by a TransactionGuard.
 */
package app.tasks;

import locking.TransactionGuard;
import transport.TransportContext;

public final class BatchTask implements TransactionGuard.Work {
    public final TaskScheduler sync;
    public final Iterable events;
    public final TransportContext context;
    public final long delay;

    public BatchTask(TaskScheduler sync, Iterable events, TransportContext context, long delay) {
        this.sync = sync;
        this.events = events;
        this.context = context;
        this.delay = delay;
    }

    @Override
    public final Object execute() {
        TaskScheduler sync = this.sync;
        Iterable events = this.events;
        sync.store.markFailed(events);
        // The next call time is absolute: the delay is added to the clock's current reading, so
        // now 1000 and delay 500 give 1500.
        sync.store.setNextCallTime(this.delay + sync.clock.now(), this.context);
        return null;
    }
}
