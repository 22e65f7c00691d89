/*
 * Passes every dialog button press, with its dialog and button code, straight to the beneficiary
 * validation's static handler; it keeps no state.
 */
package com.IxleVan.basemodules.hp.views;

import android.content.DialogInterface;

public final class RecipientValidationDialogListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialogInterface, int i) {
        AddRecipientStepTwo.AsyncCustomerBeneficiaryValidation.onDialogButtonClick(dialogInterface, i);
    }
}
