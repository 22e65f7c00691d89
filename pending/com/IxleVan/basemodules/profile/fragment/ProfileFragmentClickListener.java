/*
 * Routes clicks to static ProfileFragment handlers by a fixed id: 0 calls previewAddressDocument
 * and any other id calls onAddressProofClick, each passing the fragment given at construction and
 * the clicked view.
 */
package com.IxleVan.basemodules.profile.fragment;

import android.view.View;

// Shared click listener; the id picks which ProfileFragment handler runs.
public final class ProfileFragmentClickListener implements View.OnClickListener {
    public final int actionId;
    public final ProfileFragment fragment;

    public ProfileFragmentClickListener(ProfileFragment profileFragment, int i) {
        this.actionId = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ProfileFragment.previewAddressDocument(this.fragment, view);
                return;
            default:
                ProfileFragment.onAddressProofClick(this.fragment, view);
                return;
        }
    }
}
