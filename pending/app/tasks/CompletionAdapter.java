/*
 * Pairs two untyped objects and forwards each implemented callback to a handler that takes both,
 * casting first and second to the types that callback needs. Calling a method whose types don't
 * match the stored objects fails with ClassCastException.
 */
package app.tasks;

import com.IxleVan.basemodules.fcm.models.FCMRequest;
import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.performance.Datepicker.ScrollLayout;
import com.IxleVan.basemodules.performance.Datepicker.SliderContainer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.sentry.Q_2;
import io.sentry.c0;
import io.sentry.h1_2;
import io.sentry.s1_2;

import locking.TransactionGuard;
import transport.TransportContext;

public final class CompletionAdapter implements TransactionGuard.Work, OnCompleteListener, ScrollLayout.OnScrollListener, h1_2 {
    public final Object first;
    public final Object second;

    public CompletionAdapter(Object param1, Object param2) {
        this.first = param1;
        this.second = param2;
    }

    @Override
    public Object execute() {
        // As guard work, asks the scheduler's store whether the given transport context has
        // pending items.
        return ((TaskScheduler) this.first).store.hasPending((TransportContext) this.second);
    }

    @Override
    public void f(Q_2 target) {
        io.sentry.android.core.internal.gestures.c_2 gestures = (io.sentry.android.core.internal.gestures.c_2) this.first;
        c0 scope = (c0) this.second;
        // The new s1_2 captures the gesture object, the target itself and the scope before it is
        // passed to target.G.
        target.G(new s1_2(gestures, target, scope));
    }

    @Override
    public void onComplete(Task task) {
        LoginFragment.onFcmTokenComplete((LoginFragment) this.first, (FCMRequest) this.second, task);
    }

    @Override
    public void onScroll(long position) {
        SliderContainer.onLayoutScrolled((SliderContainer) this.first, (ScrollLayout) this.second, position);
    }
}
