/*
 * Forwards every click on its dialog, with the button index, to the HP payment fragment's static
 * cancelDialog handler.
 */
package com.IxleVan.basemodules.hp.settleTransaction.view;

import android.content.DialogInterface;

public final class HpPaymentDismissClickListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        HpPaymentFragment.cancelDialog(dialog, which);
    }
}
