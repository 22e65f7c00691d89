/*
 * Routes a row click to one of two static handlers, based on the kind value fixed at construction.
 * Kind 0 passes the adapter, item, position and clicked view to the airtime network holder's
 * handler. Every other kind, negatives included, goes to the bus list's total-click handler. The
 * adapter and item must be of the classes the chosen branch casts to, or the click throws
 * ClassCastException.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;
import com.IxleVan.basemodules.busticket.adapters.AvailableBussesAdapter;
import com.IxleVan.basemodules.busticket.model.BusDetailsResponse;

public final class AirtimeNetworkClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;

    /**
     * Arguments come in the order adapter, item, position, kind. Position is copied into a final
     * field, so the handler receives the index from when the listener was built, even if the list
     * has shifted since.
     */
    public AirtimeNetworkClickListener(
            RecyclerView.Adapter adapter,
            Object item,
            int position,
            int kind){
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        switch (this.kind)
        {
            case 0: AirtimeNetworkAdapter.AirtimeNetworkViewHolder.onNetworkClick((AirtimeNetworkAdapter)this.adapter, (LocalDataNetworkResponse)this.item, this.position, view); return;
            default: AvailableBussesAdapter.MyViewHolder.selectBusOnTotalClick((AvailableBussesAdapter)this.adapter, (BusDetailsResponse)this.item, this.position, view);return;
        }
    }
}
