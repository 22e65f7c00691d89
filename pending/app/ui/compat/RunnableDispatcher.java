package app.ui.compat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.IxleVan.basemodules.rica.Asynctasks.AsyncUploadPhotoCreateAgent;

import io.sentry.b2_2;
import io.sentry.l2_2;
import io.sentry.o1;

import java.io.IOException;

/**
 * kind picks the action and how target is cast. Kinds from 6 upward, and negative ones, all run
 * the default branch.
 */
public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
            }
            case 1 -> {
                Toolbar toolbar = (Toolbar) this.target;
                Toolbar.f_2 menuPresenter = toolbar.T;
                androidx.appcompat.view.menu.h_2 menuItem = menuPresenter == null ? null : menuPresenter.i;
                // Nothing happens when there is no presenter or no expanded item.
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
            }
            case 2 -> {
                androidx.paging.n0_2 pagingController = (androidx.paging.n0_2) this.target;
                pagingController.m(true);
            }
            case 3 -> AsyncUploadPhotoCreateAgent.runResultToast((AsyncUploadPhotoCreateAgent) this.target);
            case 4 -> o1.b().e(((l2_2) this.target).getFlushTimeoutMillis());
            case 5 -> {
                io.sentry.android.core.performance.d_2 performanceMonitor =
                        (io.sentry.android.core.performance.d_2) this.target;
                // Posting to the main looper moves the work onto the main thread even when run()
                // is called from another thread.
                new Handler(Looper.getMainLooper()).post(new androidx.appcompat.widget.O_2(performanceMonitor, 5));
            }
            default -> {
                io.sentry.cache.h_2 cache = (io.sentry.cache.h_2) this.target;
                try {
                    // Lets the checked IOException of the queue be caught here.
                    if (false) {
                        throw (IOException) null;
                    }
                    // A failure to clear is logged at ERROR and swallowed, so run() never throws
                    // IOException.
                    cache.b.a().clear();
                } catch (IOException e) {
                    cache.a.getLogger().b(b2_2.ERROR, "Failed to clear breadcrumbs from file queue", e);
                }
            }
        }
    }
}
