/*
 * Routes a view click to a recipient step-one or step-two fragment handler, chosen by the case
 * number stored with the fragment.
 */
package com.IxleVan.basemodules.hp.views;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class RecipientStepClickListenerA implements View.OnClickListener {
    public final int caseId;
    public final Fragment fragment;

    public RecipientStepClickListenerA(Fragment fragment, int i) {
        this.caseId = i;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                AddRecipientStepOne.onInitViewsFirstClick((AddRecipientStepOne) this.fragment, view);
                return;
            // Any non-zero case lands here and requires an AddRecipientStepTwo fragment, or the
            // cast throws on click.
            default:
                AddRecipientStepTwo.onStepTwoFirstClick((AddRecipientStepTwo) this.fragment, view);
                return;
        }
    }
}
