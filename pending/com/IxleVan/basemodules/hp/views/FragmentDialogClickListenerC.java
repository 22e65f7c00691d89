/*
 * Dispatches a dialog button press to one of four fragment handlers (recipient step two, the
 * transaction recipients list, login, or QR scanner) by the case number supplied with the
 * fragment.
 */
package com.IxleVan.basemodules.hp.views;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.qrscanner.views.QRScannerFragment;

public final class FragmentDialogClickListenerC implements DialogInterface.OnClickListener {
    public final int caseId;
    /**
     * Must be an instance of the class the chosen case casts to; a mismatched pair only fails when
     * the button is pressed.
     */
    public final Fragment fragment;

    public FragmentDialogClickListenerC(Fragment fragment, int i) {
        this.caseId = i;
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseId) {
            case 0:
                AddRecipientStepTwo.onStepTwoThirdDialogClick((AddRecipientStepTwo) this.fragment, dialogInterface, i);
                return;
            case 1:
                AddTransactionListRecipients.handleCancelAlertClose((AddTransactionListRecipients) this.fragment, dialogInterface, i);
                return;
            case 2:
                LoginFragment.onForgottenPinConfirmed((LoginFragment) this.fragment, dialogInterface, i);
                return;
            // Case 3 and every other unlisted value end here.
            default:
                QRScannerFragment.onLocationSettingClick((QRScannerFragment) this.fragment, dialogInterface, i);
                return;
        }
    }
}
