/*
 * Forwards every dialog button click, with the dialog and the clicked index, to
 * LoginFragment.onForgottenPinDismissed.
 */
package com.IxleVan.basemodules.login;

import android.content.DialogInterface;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LoginFragment.onForgottenPinDismissed(dialogInterface, i);
    }
}
