/*
 * Provider that builds a fresh TaskDependencies on every get(), asking each source and the
 * listener module again each time, so whether the parts are shared across calls depends on those
 * sources.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.inject.ScopedSource;
import app.modules.ListenerModule;
import app.provide.Source;
import app.storage.RecordStore;
import app.sync.ExecutionGuard;

public final class TaskDependenciesFactory implements ScopedSource {
    public final Source<Executor> executor;
    public final Source<RecordStore> store;
    public final ListenerModule module;
    public final Source<ExecutionGuard> registry;

    public TaskDependenciesFactory(Source<Executor> executor, Source<RecordStore> store, ListenerModule module, Source<ExecutionGuard> registry) {
        this.executor = executor;
        this.store = store;
        this.module = module;
        this.registry = registry;
    }

    @Override public final Object get() {
        Executor executor = this.executor.get();
        RecordStore store = this.store.get();
        // Unchecked cast: a module value that is not a TaskListener throws ClassCastException
        // here.
        TaskListener listener = (TaskListener) this.module.get();
        ExecutionGuard registry = this.registry.get();
        return new TaskDependencies(executor, store, listener, registry);
    }
}
