/*
 * Routes clicks on PortInRicaFragment views to its static handlers: id 0 runs onSubmitClick and
 * every other id runs onSuburbClick, each passing the held fragment and the clicked view. The id
 * and fragment are fixed at construction.
 */
package com.IxleVan.basemodules.portin.fragments;

import android.view.View;

// Shared click listener; the id picks which PortInRicaFragment handler runs.
public final class PortInRicaButtonListener implements View.OnClickListener {
    public final int actionId;
    public final PortInRicaFragment fragment;

    public PortInRicaButtonListener(PortInRicaFragment portInRicaFragment, int i) {
        this.actionId = i;
        this.fragment = portInRicaFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                PortInRicaFragment.onSubmitClick(this.fragment, view);
                return;
            default:
                PortInRicaFragment.onSuburbClick(this.fragment, view);
                return;
        }
    }
}
