package app.motion;

import android.content.Context;
import android.view.Choreographer;
import android.view.View;

import com.IxleVan.basemodules.restClient.IxleVanRestClient;

import concurrency.executor.OrderedExecutor;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;

/**
 * type decides the action and how executor and _monitor are cast; a mismatched pair throws
 * ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object executor;
    public final Object _monitor;

    public ActionRunnable(int type, Object executor, Object monitor) {
        this.type = type;
        this.executor = executor;
        this._monitor = monitor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                androidx.constraintlayout.motion.widget.c_2 transition = (androidx.constraintlayout.motion.widget.c_2) this.executor;
                View[] views = (View[]) this._monitor;
                int setsTag = transition.p;
                // -1 means no tag id is set, and the step is skipped.
                if (setsTag != -1) {
                    for (View view : views) {
                        // System.nanoTime is read once per view, so the stamps can differ slightly
                        // across views.
                        view.setTag(setsTag, Long.valueOf(System.nanoTime()));
                    }
                }
                int clearsTag = transition.q;
                if (clearsTag != -1) {
                    for (View view2 : views) {
                        view2.setTag(clearsTag, null);
                    }
                    return;
                }
                return;
            case 1:
                IxleVanRestClient.notifyTimeout((IxleVanRestClient) this.executor, (Context) this._monitor);
                return;
            case 2:
                OrderedExecutor orderedExecutor = (OrderedExecutor) this.executor;
                Runnable runnable = (Runnable) this._monitor;
                try {
                    runnable.run();
                    return;
                } finally {
                    // The next task is scheduled even when runnable throws, so the queue keeps
                    // draining; the exception still propagates.
                    orderedExecutor.scheduleNext();
                }
            default:
                SentryFrameMetricsCollector collector = (SentryFrameMetricsCollector) this.executor;
                ILogger logger = (ILogger) this._monitor;
                try {
                    // Choreographer.getInstance throws on a thread without a Looper; that failure
                    // is logged here instead of rethrown.
                    collector.q = Choreographer.getInstance();
                    return;
                } catch (Throwable th) {
                    logger.log(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", th);
                    return;
                }
        }
    }
}
