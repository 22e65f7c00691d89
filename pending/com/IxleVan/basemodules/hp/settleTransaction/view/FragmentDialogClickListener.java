/*
 * Routes a dialog button click to one of two static fragment handlers, chosen by the type given at
 * construction: type 0 goes to the HP payment fragment's error-dialog handler, and any other value
 * to the payment fragment's insufficient-balance cancel handler.
 */
package com.IxleVan.basemodules.hp.settleTransaction.view;

import android.content.DialogInterface;

import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.fragment.PaymentFragment;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final int fragmentType;
    public final BaseFragment fragment;

    public FragmentDialogClickListener(BaseFragment fragment, int fragmentType) {
        this.fragmentType = fragmentType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (fragmentType) {

            // Each branch casts the stored fragment to its own class, so the fragment passed in
            // must match the type or the click throws ClassCastException.
            case 0:
                HpPaymentFragment.onErrorDialogDismissed((HpPaymentFragment) fragment, dialog, which);
                break;
            default:
                PaymentFragment.onInsufficientBalanceCancelled((PaymentFragment) fragment, dialog, which);
                break;
        }
    }
}
