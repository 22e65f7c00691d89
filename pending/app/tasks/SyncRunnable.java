/*
 * Runs one synchronization pass for a transport context. It first runs the store's cleanUp under
 * the guard, then uploads if the device has a connected network, and otherwise runs RetryTask with
 * the same attempt. A SynchronizationException from these steps reports the next attempt number to
 * the listener, and onDone runs whatever happens.
 */
package app.tasks;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

import locking.TransactionGuard;
import storage.EventStore;
import transport.TransportContext;

public final class SyncRunnable implements Runnable {

    public final TaskScheduler sync;
    public final TransportContext context;
    public final int attempt;
    public final Runnable onDone;

    public SyncRunnable(TaskScheduler sync, TransportContext context, int attempt, Runnable onDone) {
        this.sync = sync;
        this.context = context;
        this.attempt = attempt;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        TransportContext context = this.context;

        int attempt = this.attempt;

        Runnable onDone = this.onDone;

        TaskScheduler sync = this.sync;

        TransactionGuard guard = sync.guard;

        try {
            EventStore store = sync.store;

            Objects.requireNonNull(store);

            CallbackAdapter adapter = new CallbackAdapter(store, 0);

            guard.runGuarded(adapter);

            ConnectivityManager conect = (ConnectivityManager) sync.context.getSystemService("connectivity");

            NetworkInfo activeInfo = conect.getActiveNetworkInfo();

            // A null active network means there is no connection at all, so it is handled like a
            // disconnected network and routed to RetryTask.
            if (activeInfo != null && activeInfo.isConnected()) {
                sync.upload(context, attempt);
                return;
            }

            guard.runGuarded(new RetryTask(sync, context, attempt));
        } catch (SynchronizationException e) {
            SchedulerListener listener = sync.listener;
            attempt++;
            listener.onStopped(context, attempt);
        } finally {
            // Because onDone runs in finally, it also runs after an early return from upload and
            // when something other than SynchronizationException is thrown.
            onDone.run();
        }
    }
}
