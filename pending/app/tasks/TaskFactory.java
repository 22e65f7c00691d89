/*
 * Provider that assembles a TaskScheduler on every get(). It resolves context, settings, store,
 * listener, executor, guard and health reporter from their sources, builds a new wake lock and job
 * runner itself, and passes all nine to the scheduler constructor in a fixed order.
 */
package app.tasks;

import android.content.Context;

import java.util.concurrent.Executor;

import app.config.Settings;
import app.inject.ScopedSource;
import app.jobs.JobRunner;
import app.modules.ListenerModule;
import app.power.WakeLock;
import app.provide.Source;
import app.storage.HealthReporter;
import app.storage.RecordStore;
import app.sync.ExecutionGuard;

public final class TaskFactory implements ScopedSource {
    public final Source<Context> context;
    public final Source<Settings> settings;
    public final Source<RecordStore> store;
    public final ListenerModule module;
    public final Source<Executor> executor;
    public final Source<ExecutionGuard> registry;
    public final Source<HealthReporter> reporter;

    public TaskFactory(
            Source<Context> context,
            Source<Settings> settings,
            Source<RecordStore> store,
            ListenerModule module,
            Source<Executor> executor,
            Source<ExecutionGuard> registry,
            Source<HealthReporter> reporter) {
        this.context = context;
        this.settings = settings;
        this.store = store;
        this.module = module;
        this.executor = executor;
        this.registry = registry;
        this.reporter = reporter;
    }

    /**
     * Nothing is cached here; each call queries every source again and returns a new scheduler.
     */
    @Override public final Object get() {
        Context context = this.context.get();
        Settings settings = this.settings.get();
        RecordStore store = this.store.get();
        // This cast fails with ClassCastException if the module yields something other than a
        // TaskListener.
        TaskListener listener = (TaskListener) this.module.get();
        Executor executor = this.executor.get();
        ExecutionGuard registry = this.registry.get();
        // Created per call rather than injected, so schedulers from separate calls never share
        // these two objects.
        WakeLock wakeLock = new WakeLock();
        JobRunner jobScheduler = new JobRunner(0);
        HealthReporter reporter = this.reporter.get();
        return new TaskScheduler(context, settings, store, listener, executor, registry, wakeLock, jobScheduler, reporter);
    }
}
