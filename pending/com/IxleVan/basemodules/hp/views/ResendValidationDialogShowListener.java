/*
 * When a dialog appears, passes the stored AlertDialog and the shown interface to a static show
 * handler: the resend-validation task's for case 0, the performance report task's for any other
 * value.
 */
package com.IxleVan.basemodules.hp.views;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class ResendValidationDialogShowListener implements DialogInterface.OnShowListener {
    public final int caseId;
    /**
     * Kept alongside the interface argument of onShow, and both are forwarded together.
     */
    public final AlertDialog dialog;

    public ResendValidationDialogShowListener(AlertDialog dialog, int i) {
        this.caseId = i;
        this.dialog = dialog;
    }

    public final void onShow(DialogInterface dialogInterface) {
        switch (this.caseId) {
            case 0:
                AddRecipientStepTwo.AsyncResendCustomerBeneficiaryValidation.onDialogShow(this.dialog, dialogInterface);
                return;
            default:
                GetPerformanceReport.AsyncGetAgentPerformance.onDialogShow(this.dialog, dialogInterface);
                return;
        }
    }
}
