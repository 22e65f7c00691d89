package app.ui.compat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.IxleVan.basemodules.rica.Asynctasks.AsyncUploadPhotoCreateAgent;

/**
 * kind picks the action and how target is cast. Kinds other than 0, 1 and 3 do nothing.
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
            // Nothing happens when there is no expanded item.
            case 1 -> ((Toolbar) this.target).collapseActionView();
            case 3 -> AsyncUploadPhotoCreateAgent.runResultToast((AsyncUploadPhotoCreateAgent) this.target);
            default -> { }
        }
    }
}
