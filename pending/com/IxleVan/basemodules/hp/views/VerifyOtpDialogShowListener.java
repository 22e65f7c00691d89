/*
 * On dialog show, hands the stored AlertDialog and the shown interface to the OTP verification
 * task's show handler for case 0, or to the performance report's bold-buttons helper for any other
 * case.
 */
package com.IxleVan.basemodules.hp.views;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class VerifyOtpDialogShowListener implements DialogInterface.OnShowListener {
    public final int caseId;
    public final AlertDialog dialog;

    public VerifyOtpDialogShowListener(AlertDialog dialog, int i) {
        this.caseId = i;
        this.dialog = dialog;
    }

    public final void onShow(DialogInterface dialogInterface) {
        switch (this.caseId) {
            case 0:
                AddRecipientStepTwo.AsyncCustomerBeneficiaryVerifyOtp.onDialogShow(this.dialog, dialogInterface);
                return;
            default:
                GetPerformanceReport.boldDialogButtons(this.dialog, dialogInterface);
                return;
        }
    }
}
