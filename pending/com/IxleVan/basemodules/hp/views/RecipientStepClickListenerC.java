/*
 * Routes a view click to the third click handler of recipient step one or step two, picked by the
 * case number stored with the fragment.
 */
package com.IxleVan.basemodules.hp.views;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class RecipientStepClickListenerC implements View.OnClickListener {
    public final int caseId;
    public final Fragment fragment;

    public RecipientStepClickListenerC(Fragment fragment, int i) {
        this.caseId = i;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                AddRecipientStepOne.onInitViewsThirdClick((AddRecipientStepOne) this.fragment, view);
                return;
            // Any non-zero case lands here and requires an AddRecipientStepTwo fragment, or the
            // cast throws.
            default:
                AddRecipientStepTwo.onStepTwoThirdClick((AddRecipientStepTwo) this.fragment, view);
                return;
        }
    }
}
