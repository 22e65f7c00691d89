/*
 * Turns a dialog button press into a call on one of two fragment handlers, chosen by the case
 * number set at construction.
 */
package com.IxleVan.basemodules.hp.views;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.profile.fragment.ProfileFragment;

public final class FragmentDialogClickListenerA implements DialogInterface.OnClickListener {
    public final int caseId;
    public final Fragment fragment;

    public FragmentDialogClickListenerA(Fragment fragment, int i) {
        this.caseId = i;
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseId) {
            case 0:
                AddRecipientStepTwo.onStepTwoFirstDialogClick((AddRecipientStepTwo) this.fragment, dialogInterface, i);
                return;
            // Every case value other than 0 comes here, and the fragment must then be a
            // ProfileFragment or the cast throws.
            default:
                ProfileFragment.onProfileUpdatedDialogOk((ProfileFragment) this.fragment, dialogInterface, i);
                return;
        }
    }
}
