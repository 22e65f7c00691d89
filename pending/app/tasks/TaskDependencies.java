/*
 * Holds, in final fields, the executor, record store, task listener and execution guard, so these
 * four dependencies travel together as one value.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.storage.RecordStore;
import app.sync.ExecutionGuard;

public final class TaskDependencies {
    public final Executor executor;
    public final RecordStore store;
    public final TaskListener listener;
    public final ExecutionGuard registry;

    public TaskDependencies(Executor executor, RecordStore store, TaskListener listener, ExecutionGuard registry) {
        this.executor = executor;
        this.store = store;
        this.listener = listener;
        this.registry = registry;
    }
}
