/*
 * Forwards a dialog button click to one of three handlers selected by the id passed in;
 * QDialogFragment builds one with id 0 for its Dismiss button, which reaches its static
 * onPositiveButtonClicked.
 */
package com.IxleVan.basemodules.core;

import android.content.DialogInterface;

import com.IxleVan.basemodules.market.fragment.PaymentFragment;
import com.IxleVan.basemodules.moola.fragment.DatePickerFragment;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final Object target;

    /**
     * The target's runtime type must match the id: QDialogFragment for 0, PaymentFragment for 1,
     * DatePickerFragment otherwise, or onClick throws ClassCastException.
     */
    public DialogButtonClickListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.classId) {
            case 0:
                QDialogFragment.onPositiveButtonClicked((QDialogFragment) this.target, dialogInterface, i);
                return;
            case 1:
                ((PaymentFragment) this.target).handleSessionExpired(dialogInterface, i);
                return;
            default:
                DatePickerFragment.onDialogButtonClick((DatePickerFragment) this.target, dialogInterface, i);
                return;
        }
    }
}
