/*
 * Forwards a dialog button press to the OTP verification task's handler for case 0, or to the
 * recipients list currency handler for any other case.
 */
package com.IxleVan.basemodules.hp.views;

import android.content.DialogInterface;

public final class VerifyOtpDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseId;
    /**
     * Must be the OTP task object for case 0 and an AddTransactionListRecipients otherwise, or the
     * cast fails on click.
     */
    public final Object target;

    public VerifyOtpDialogClickListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseId) {
            case 0:
                AddRecipientStepTwo.AsyncCustomerBeneficiaryVerifyOtp.onDialogButtonClick(
                        (AddRecipientStepTwo.AsyncCustomerBeneficiaryVerifyOtp) this.target, dialogInterface, i);
                return;
            default:
                AddTransactionListRecipients.handleCurrencySelected((AddTransactionListRecipients) this.target, dialogInterface, i);
                return;
        }
    }
}
