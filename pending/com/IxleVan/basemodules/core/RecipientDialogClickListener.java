/*
 * Routes a dialog button click to one of three handlers picked by the id fixed at construction,
 * forwarding the dialog and the clicked button index unchanged.
 */
package com.IxleVan.basemodules.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.IxleVan.basemodules.hp.views.AddRecipientStepTwo;
import com.IxleVan.basemodules.hp.views.AddTransactionListRecipients;

public final class RecipientDialogClickListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final Object target;

    /**
     * Id and target must agree: 0 needs an Activity, 1 an AddRecipientStepTwo, and any other value
     * an AddTransactionListRecipients; a mismatch fails with ClassCastException on click.
     */
    public RecipientDialogClickListener(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.classId) {
            case 0:
                Helper.onCallPhonePermissionDialogOkay((Activity) this.target, dialogInterface, i);
                return;
            case 1:
                AddRecipientStepTwo.handleDialogClick((AddRecipientStepTwo) this.target, dialogInterface, i);
                return;
            // Every id other than 0 and 1 lands here, so an unexpected id silently picks this
            // handler.
            default:
                AddTransactionListRecipients.handleCancelApplicationConfirmed((AddTransactionListRecipients) this.target, dialogInterface, i);
                return;
        }
    }
}
