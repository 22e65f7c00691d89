/*
 * Dispatches a dialog button click to one of three handlers chosen by the id given at
 * construction; the target is held as a ComponentCallbacks and cast to the concrete type each
 * branch needs.
 */
package com.IxleVan.basemodules.core;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.DialogInterface;

import com.IxleVan.basemodules.hp.models.GPSTracker;
import com.IxleVan.basemodules.vps.BillPayment.BillPaymentReviewFragment;

public final class ContextDialogClickListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final ComponentCallbacks target;

    /**
     * 0 requires an Activity, 1 a GPSTracker, and any other value a BillPaymentReviewFragment; a
     * mismatched pair throws ClassCastException when the button is pressed.
     */
    public ContextDialogClickListener(ComponentCallbacks componentCallbacks, int i) {
        this.classId = i;
        this.target = componentCallbacks;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.classId) {
            case 0:
                Helper.onWriteFilePermissionDialogOkay((Activity) this.target, dialogInterface, i);
                return;
            case 1:
                GPSTracker.onLocationPermissionDialogClick((GPSTracker) this.target, dialogInterface, i);
                return;
            // Unlike the other branches, this one calls an instance method on the target rather
            // than a static helper.
            default:
                ((BillPaymentReviewFragment) this.target).dismissAndGoBack(dialogInterface, i);
                return;
        }
    }
}
