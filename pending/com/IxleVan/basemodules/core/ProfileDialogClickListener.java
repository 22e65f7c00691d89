/*
 * Routes a dialog button click to one of two handlers chosen by the integer given at construction,
 * passing the dialog and the clicked button index through unchanged.
 */
package com.IxleVan.basemodules.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.IxleVan.basemodules.profile.fragment.ProfileFragment;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final Object target;

    /**
     * The target must be of the type the chosen id expects: an Activity for 0, a ProfileFragment
     * for anything else, or the cast in onClick throws ClassCastException.
     */
    public ProfileDialogClickListener(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.classId) {
            case 0:
                Helper.onCallPhoneStatePermissionDialogOkay((Activity) this.target, dialogInterface, i);
                return;
            default:
                ProfileFragment.onContactUpdateOk((ProfileFragment) this.target, dialogInterface, i);
                return;
        }
    }
}
