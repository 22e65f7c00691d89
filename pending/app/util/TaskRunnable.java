/*
 * Runs a block and reports its outcome twice, to the lifecycle state holder and to the future's
 * completer, with calls on the tracer around it when tracing is on.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import futures.FutureAdapter;
import trace.TraceState;

public final class TaskRunnable implements Runnable {

    public final io.sentry.config.b_2 tracer;

    public final String label;

    public final Function0 block;

    public final androidx.lifecycle.H_2 state;

    public final FutureAdapter.Completer completer;

    public TaskRunnable(io.sentry.config.b_2 tracer, String label, Function0 block, androidx.lifecycle.H_2 state, FutureAdapter.Completer completer) {
        this.tracer = tracer;
        this.label = label;
        this.block = block;
        this.state = state;
        this.completer = completer;
    }

    public final void run() {
        io.sentry.config.b_2 tracer = this.tracer;
        String label = this.label;
        Function0 block = this.block;
        androidx.lifecycle.C_2 state = this.state;
        FutureAdapter.Completer completer = this.completer;
        tracer.getClass();
        // Read once, so the call to tracer.f() in finally pairs with the earlier tracer.b(label).
        boolean enabled = TraceState.isEnabled();
        try {
            if (enabled) {
                tracer.b(label);
            }
            try {
                block.invoke();
                Result2.State.Success success = Result2.SUCCESS;
                // The shared SUCCESS instance is handed to both the state and the completer.
                state.i(success);
                completer.set(success);
            } catch (Throwable th) {
                state.i(new Result2.State.Failure(th));
                completer.setException(th);
            }
            Unit unitValue = Unit.INSTANCE;
        } finally {
            if (enabled) {
                tracer.f();
            }
        }
    }
}
