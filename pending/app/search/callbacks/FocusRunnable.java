/*
 * Runs one deferred action chosen by kind, with target cast to the type that the action needs.
 * Kind 0 focuses a search view's text field and then opens the soft keyboard. Kinds 1 and 2 make
 * one call each on their targets. Any other kind advances a process lifecycle from paused toward
 * stopped, based on counters held in the target.
 */
package app.search.callbacks;

import androidx.core.content.ContextCompat;
import app.ui.compat.ViewCompat;
import app.ui.compat.WindowInsetsControllerCompat;

import android.view.View;

import androidx.appcompat.widget.U_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.search.SearchView;

/**
 * Runnable for focus and lifecycle management.
 */
public final class FocusRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public FocusRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                SearchView searchView = (SearchView) target;
                View editText = searchView.q;
                if (editText.requestFocus()) {
                    // The view-focused accessibility event (type 8) is sent only if requestFocus
                    // succeeded.
                    editText.sendAccessibilityEvent(8);
                }
                // When G is set and an insets controller exists, the controller path shows the
                // keyboard and returns early, so InputMethodManager is skipped.
                if (searchView.G) {
                    WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(editText);
                    if (controller != null) {
                        controller.a.e();
                        return;
                    }
                }
                android.view.inputmethod.InputMethodManager imm = ContextCompat.getSystemService(editText.getContext(), android.view.inputmethod.InputMethodManager.class);
                // This is the fallback path, and the flag 1 requests SHOW_IMPLICIT.
                imm.showSoftInput(editText, 1);
                break;
            case 1:
                ((androidx.activity.h_2) target).invalidateMenu();
                break;
            case 2:
                ((U_2) target).a();
                break;
            default:
                ProcessLifecycleOwner ll = (ProcessLifecycleOwner) target;
                LifecycleRegistry lifecycle = ll.m;
                // When i is zero, the owner records j and dispatches ON_PAUSE. The pause is
                // handled first so the stop check below sees the updated j.
                if (ll.i == 0) {
                    ll.j = true;
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP is dispatched only after a pause has been recorded and h is zero, and k
                // is then set to true.
                if (ll.h == 0 && ll.j) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    ll.k = true;
                }
                break;
        }
    }
}
