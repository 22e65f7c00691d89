package com.IxleVan.basemodules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The busy indicator that screens show while a request runs: a spinner in a dialog that the user
 * cannot cancel. showProgress while one is showing does nothing; hideProgress without one does
 * nothing.
 */
public class IxleVanProgressDialog {

    private Dialog dialog;

    public void showProgress(Context context) {
        if (context == null || (dialog != null && dialog.isShowing()))
            return;
        // A finishing activity can no longer add a window.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideProgress() {
        if (dialog == null)
            return;
        try {
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already gone with its activity.
        }
        dialog = null;
    }
}
