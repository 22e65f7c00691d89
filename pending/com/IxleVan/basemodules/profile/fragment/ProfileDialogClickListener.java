/*
 * Forwards a dialog button click, with its dialog and button index, to
 * ProfileFragment.dismissContactDetailsPopUp.
 */
package com.IxleVan.basemodules.profile.fragment;

import android.content.DialogInterface;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileFragment.dismissContactDetailsPopUp(dialogInterface, i);
    }
}
