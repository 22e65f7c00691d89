package app.search.callbacks;

import androidx.core.content.ContextCompat;
import app.tasks.DeferredAction;
import app.tasks.ScheduledTask;
import app.ui.compat.ViewCompat;
import app.ui.compat.WindowInsetsControllerCompat;

import android.view.View;

import com.IxleVan.basemodules.market.fragment.CheckoutFragment;
import com.IxleVan.basemodules.vps.BillPayment.BillPaymentContainerFragment;
import com.google.android.material.search.SearchView;

/**
 * Consolidated Runnable for various delayed tasks and lifecycle observers.
 */
public final class DelayedTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds 0 to 6 each have a case. Any other value runs target as a DeferredAction.
        switch (kind) {
            case 0:
                SearchView searchView = (SearchView) target;
                View editText = searchView.q;
                // Focus leaves the edit text and moves to A when A exists.
                editText.clearFocus();
                android.view.View accessibilityButton = searchView.A;
                if (accessibilityButton != null) {
                    accessibilityButton.requestFocus();
                }
                // Same rule as showing the keyboard: a controller, when present, hides it and the
                // method returns early.
                if (searchView.G) {
                    WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(editText);
                    if (controller != null) {
                        controller.a.a();
                        return;
                    }
                }
                android.view.inputmethod.InputMethodManager imm = ContextCompat.getSystemService(editText.getContext(), android.view.inputmethod.InputMethodManager.class);
                // Flag 0 hides the keyboard with no extra conditions.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                break;
            case 1:
                com.google.android.material.search.e_2 transitionManager = (com.google.android.material.search.e_2) target;
                android.animation.AnimatorSet anim = transitionManager.d(true);
                // The listener is added before start() so it receives the animation's start
                // callback.
                anim.addListener(new com.google.android.material.search.a_2(transitionManager));
                anim.start();
                break;
            case 2:
                ((java.util.concurrent.atomic.AtomicBoolean) target).set(true);
                break;
            case 3:
                ScheduledTask.runScheduled((ScheduledTask) target);
                break;
            case 4:
                CheckoutFragment.onDelayedAction((CheckoutFragment) target);
                break;
            case 5:
                BillPaymentContainerFragment.setupTabs((BillPaymentContainerFragment) target);
                break;
            case 6:
                io.sentry.android.core.NetworkBreadcrumbsIntegration nb = (io.sentry.android.core.NetworkBreadcrumbsIntegration) target;
                // The lock from k is held for the whole block and released even if something
                // throws.
                try (io.sentry.util.a_2.a_3 ignored = nb.k.a()) {
                    if (nb.n != null) {
                        android.content.Context context = nb.h;
                        io.sentry.ILogger logger = nb.j;
                        io.sentry.android.core.NetworkBreadcrumbsIntegration.b_2 callback = nb.n;
                        android.net.ConnectivityManager connectivityManager = io.sentry.android.core.internal.util.a_2.e(context, logger);
                        if (connectivityManager != null) {
                            // An unregister failure is logged and swallowed, so n is still cleared
                            // below.
                            try {
                                connectivityManager.unregisterNetworkCallback(callback);
                            } catch (Throwable t) {
                                logger.log(io.sentry.SentryLevel.WARNING, "unregisterNetworkCallback failed", t);
                            }
                        }
                        nb.j.log(io.sentry.SentryLevel.DEBUG, "NetworkBreadcrumbsIntegration removed.");
                    }
                    // Cleared in every case, so a second run finds n null and only re-acquires the
                    // lock.
                    nb.n = null;
                }
                break;
            default:
                ((DeferredAction) target).perform();
                break;
        }
    }
}
