/*
 * Routes a click to a static handler chosen by kind, passing the stored bottom sheet dialog and
 * the clicked view.
 */
package com.IxleVan.basemodules.dealerportal.fragment;

import android.view.View;

import com.IxleVan.basemodules.qconnect.views.QConnectLinkingFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class QrLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialogFragment dialog;

    public QrLinkClickListener(BottomSheetDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to GenerateDealerQR, 1 to LinkWorkerFragment, and any other value to
        // QConnectLinkingFragment; no cast is needed because dialog is already typed.
        switch (this.kind) {
            case 0:
                GenerateDealerQR.onDismissSheetClick(this.dialog, view);
                return;
            case 1:
                LinkWorkerFragment.onDeLinkCancelClicked(this.dialog, view);
                return;
            default:
                QConnectLinkingFragment.dismissSheetOnClose(this.dialog, view);
                return;
        }
    }
}
