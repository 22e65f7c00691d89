/*
 * Forwards every click on its dialog, with the button index, to the HP payment fragment's static
 * dismissDialog handler.
 */
package com.IxleVan.basemodules.hp.settleTransaction.view;

import android.content.DialogInterface;

public final class HpPaymentActionClickListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        HpPaymentFragment.dismissDialog(dialog, which);
    }
}
