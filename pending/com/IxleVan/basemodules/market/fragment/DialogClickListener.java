package com.IxleVan.basemodules.market.fragment;

import android.app.Dialog;
import android.view.View;

import com.IxleVan.basemodules.utils.IxleVanDialogs;

// Routes a click to the dialog handler chosen by the selector
public final class DialogClickListener implements View.OnClickListener {
    public final int selector;
    public final Dialog dialog;

    public DialogClickListener(final Dialog dialog, final int selector) {
        this.selector = selector;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Selector 0 dismisses through StoreProductFragment and any other value goes to
        // IxleVanDialogs. Both receive the same dialog and view.
        switch (selector) {
            default:
                IxleVanDialogs.cancelChashOutDialog(dialog, v);
                break;

            case 0:
                StoreProductFragment.dismissDialog(dialog, v);
                break;
        }
    }
}
