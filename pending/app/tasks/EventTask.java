/*
 * Guard work that marks the given events as succeeded in the scheduler's store; first must be a
 * TaskScheduler and second an Iterable of events.
 */
package app.tasks;

import locking.TransactionGuard;

public final class EventTask implements TransactionGuard.Work {

    public final Object first;
    public final Object second;

    public EventTask(Object param1, Object param2) {
        this.first = param1;
        this.second = param2;
    }

    @Override
    public Object execute() {
        ((TaskScheduler) this.first).store.markSucceeded((Iterable) this.second);
        return null;
    }
}
