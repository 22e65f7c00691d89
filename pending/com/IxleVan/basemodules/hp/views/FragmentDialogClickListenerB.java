/*
 * Forwards a dialog button press, with the dialog and button code, to one of two fragment handlers
 * selected by the case number given at construction.
 */
package com.IxleVan.basemodules.hp.views;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.market.fragment.PaymentFragment;

public final class FragmentDialogClickListenerB implements DialogInterface.OnClickListener {
    public final int caseId;
    public final Fragment fragment;

    public FragmentDialogClickListenerB(Fragment fragment, int i) {
        this.caseId = i;
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseId) {
            case 0:
                AddRecipientStepTwo.onStepTwoSecondDialogClick((AddRecipientStepTwo) this.fragment, dialogInterface, i);
                return;
            // Any case other than 0 is treated as the payment case; the stored fragment must be a
            // PaymentFragment here, else the cast fails.
            default:
                PaymentFragment.onCashInSelected((PaymentFragment) this.fragment, dialogInterface, i);
                return;
        }
    }
}
