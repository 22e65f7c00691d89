/*
 * Sends a dialog button press to a static handler chosen by the case number: case 0 goes to the
 * resend-validation task, and any other value goes to the performance report task's cancel
 * handler.
 */
package com.IxleVan.basemodules.hp.views;

import android.content.DialogInterface;

public final class ResendValidationDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseId;

    public ResendValidationDialogClickListener(int i) {
        this.caseId = i;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseId) {
            case 0:
                AddRecipientStepTwo.AsyncResendCustomerBeneficiaryValidation.onDialogButtonClick(dialogInterface, i);
                return;
            default:
                GetPerformanceReport.AsyncGetAgentPerformance.cancelDialog(dialogInterface, i);
                return;
        }
    }
}
