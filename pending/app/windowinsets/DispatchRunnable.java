/*
 * Runs one of several deferred actions on a stored target, with kind choosing the action in run.
 * Kind 0 detaches the InsetsHost helper view from its parent, and the default branch writes a
 * queue of strings to shared preferences.
 */
package app.windowinsets;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.IxleVan.basemodules.rica.Asynctasks.AsyncTaskForToUploadPhotoCreateAgent;

import io.sentry.android.core.AppLifecycleIntegration;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import q3.C_2;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // If the view has no ViewGroup parent nothing happens, so a second run finds no
                // parent and simply returns.
                View view = ((InsetsHost) this.target).view;
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                    return;
                }
                return;
            case 1:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                atomicBoolean.set(true);
                return;
            case 2:
                AsyncTaskForToUploadPhotoCreateAgent.notifyUploadResult((AsyncTaskForToUploadPhotoCreateAgent) this.target);
                return;
            case 3:
                ((AppLifecycleIntegration) this.target).j();
                return;
            case 4:
                ((io.sentry.android.core.performance.d_2) this.target).e();
                return;
            default:
                C_2 queue = (C_2) this.target;
                // Holding the lock on queue.d keeps the items from changing while they are joined.
                // Each item is followed by queue.c, the last one included: items a and b with
                // separator "," are stored as "a,b,". commit writes synchronously before the lock
                // is released.
                synchronized (queue.d) {
                    SharedPreferences.Editor edit = queue.a.edit();
                    String str = queue.b;
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> it = queue.d.iterator();
                    while (it.hasNext()) {
                        sb.append(it.next());
                        sb.append(queue.c);
                    }
                    edit.putString(str, sb.toString()).commit();
                }
                return;
        }
    }
}
