/*
 * When resolved with a completer, bundles the stored tracer, label, block and state with that
 * completer into a TaskRunnable and hands it to the executor.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import futures.FutureAdapter;

import java.util.concurrent.Executor;

public final class ExecutorTaskFactory implements FutureAdapter.Resolver {

    public final Executor executor;

    public final io.sentry.config.b_2 tracer;

    public final String label;

    public final Function0 block;

    public final androidx.lifecycle.H_2 state;

    public ExecutorTaskFactory(Executor executor, io.sentry.config.b_2 tracer, String label, Function0 block, androidx.lifecycle.H_2 state) {
        this.executor = executor;
        this.tracer = tracer;
        this.label = label;
        this.block = block;
        this.state = state;
    }

    @Override
    public final Object invoke(FutureAdapter.Completer completer) {
        Runnable taskRunnable = new TaskRunnable(this.tracer, this.label, this.block, this.state, completer);
        // This only schedules the work, and the future stays pending until the executor runs the
        // runnable, which completes it with success or with the block's exception.
        this.executor.execute(taskRunnable);
        return Unit.INSTANCE;
    }
}
