/*
 * Routes a click on a bottom sheet's close button to one of two screen handlers chosen by kind,
 * passing the stored sheet and the clicked view along.
 */
package com.IxleVan.basemodules.dealerportal.fragment;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class DealerQrClickListener implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialogFragment dialog;

    /**
     * The same sheet reference is handed to whichever handler kind selects, so kind alone decides
     * which screen reacts.
     */
    public DealerQrClickListener(BottomSheetDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 closes the dealer QR sheet; every other value is treated as the delink close
        // button.
        switch (this.kind) {
            case 0:
                GenerateDealerQR.onCloseSheetClick(this.dialog, view);
                return;
            default:
                LinkWorkerFragment.onDeLinkCloseClicked(this.dialog, view);
                return;
        }
    }
}
