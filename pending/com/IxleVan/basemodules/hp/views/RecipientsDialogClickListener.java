/*
 * Forwards every click on a dialog, passing the dialog and its which value unchanged, to
 * AddTransactionListRecipients.dismissDialog.
 */
package com.IxleVan.basemodules.hp.views;

import android.content.DialogInterface;

public final class RecipientsDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AddTransactionListRecipients.dismissDialog(dialog, which);
    }
}
