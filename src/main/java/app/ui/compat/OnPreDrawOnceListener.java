/*
 * Runs a Runnable once, at a view's next pre-draw pass, then unregisters itself. addOnPreDrawOnce
 * registers one instance as both the view's pre-draw listener and its attach-state listener. If
 * the view detaches first, both registrations are removed and the runnable never runs. The
 * ViewTreeObserver is kept in a field and refreshed on attach, since a view's observer can be
 * replaced.
 */
package app.ui.compat;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnPreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final Runnable runnable;
    public ViewTreeObserver viewTreeObserver;
    public final View view;

    public OnPreDrawOnceListener(View view, Runnable runnable) {
        this.view = view;
        this.viewTreeObserver = view.getViewTreeObserver();
        this.runnable = runnable;
    }

    public static void addOnPreDrawOnce(View view, Runnable runnable) {
        // A null view is rejected before anything is registered.
        if (view == null) {
            throw new NullPointerException("view == null");
        }
        OnPreDrawOnceListener onPreDrawOnceListener = new OnPreDrawOnceListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(onPreDrawOnceListener);
        view.addOnAttachStateChangeListener(onPreDrawOnceListener);
    }

    @Override
    public final boolean onPreDraw() {
        // Removal goes through the stored observer while it is alive, otherwise through the view's
        // current one.
        if (this.viewTreeObserver.isAlive()) {
            this.viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
        this.runnable.run();
        // Returning true lets the pending draw proceed.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.viewTreeObserver = view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (this.viewTreeObserver.isAlive()) {
            this.viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }
}
