/*
 * Routes clicks on PortInRicaFragment views to its static handlers: id 0 runs onDobClick and every
 * other id runs onCountryClick, each passing the held fragment and the clicked view. The id and
 * fragment are fixed at construction.
 */
package com.IxleVan.basemodules.portin.fragments;

import android.view.View;

// Shared click listener; the id picks which PortInRicaFragment handler runs.
public final class PortInRicaOptionListener implements View.OnClickListener {
    public final int actionId;
    public final PortInRicaFragment fragment;

    public PortInRicaOptionListener(PortInRicaFragment portInRicaFragment, int i) {
        this.actionId = i;
        this.fragment = portInRicaFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                PortInRicaFragment.onDobClick(this.fragment, view);
                return;
            default:
                PortInRicaFragment.onCountryClick(this.fragment, view);
                return;
        }
    }
}
