/*
 * Forwards dialog button clicks by a fixed id: 0 calls
 * ProfileFragment.dismissUpdateConfirmationDialog, and any other id calls
 * ActivityCashInDetails.dismissErrorDialog, so one class serves dialogs on both screens. The
 * dialog and button index pass through unchanged.
 */
package com.IxleVan.basemodules.profile.fragment;

import android.content.DialogInterface;

import com.IxleVan.basemodules.wallet.CashIn.ActivityCashInDetails;

// Shared dialog listener; the id picks which dialog handler runs.
public final class ProfileDialogSwitchListener implements DialogInterface.OnClickListener {
    public final int actionId;

    public ProfileDialogSwitchListener(int i) {
        this.actionId = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionId) {
            case 0:
                ProfileFragment.dismissUpdateConfirmationDialog(dialogInterface, i);
                return;
            default:
                ActivityCashInDetails.dismissErrorDialog(dialogInterface, i);
                return;
        }
    }
}
