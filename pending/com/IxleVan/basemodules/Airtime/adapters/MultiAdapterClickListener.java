/*
 * Dispatches a list click to one of four static handlers by kind, passing owner, item, captured
 * position and the clicked view. Kinds 0, 1 and 2 go to the denomination, bus carrier and
 * electronic store category handlers. Any other kind goes to the QConnect query handler. Each
 * branch casts owner and item to its own classes, so a kind built with mismatched objects fails
 * with ClassCastException when clicked.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.view.View;

import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations;
import com.IxleVan.basemodules.busticket.adapters.AvailableBussesAdapter;
import com.IxleVan.basemodules.busticket.model.BusDetailsResponse;
import com.IxleVan.basemodules.market.adapter.ElectronicStoreAdapter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.IxleVan.basemodules.qconnect.adapter.QConnectQueryAdapter;
import com.IxleVan.basemodules.qconnect.model.QueryType;

public final class  MultiAdapterClickListener implements View.OnClickListener{
    public final int kind;
    public final Object owner;
    public final Object item;
    public final int position;

    /**
     * Same owner, position, kind, item order as the grid listener, so the two int arguments can be
     * swapped without a compile error.
     */
    public MultiAdapterClickListener(
            Object owner,
            int position,
            int kind,
            Object item){
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        switch (this.kind)
        {
            case 0: AirtimeDenominationsAdapter.AirtimeDenominationViewHolder.onDenominationClick((AirtimeDenominationsAdapter)this.owner, (AirtimeDenominations)this.item, this.position, view);return;
            case 1: AvailableBussesAdapter.MyViewHolder.selectBusOnCarrierClick((AvailableBussesAdapter)this.owner, (BusDetailsResponse)this.item, this.position, view);return;
            // Case 2 is the only branch whose owner is a view holder rather than an adapter.
            case 2: ElectronicStoreAdapter.MyViewHolder.onCategoryItemClick2((ElectronicStoreAdapter.MyViewHolder)this.owner, (Category)this.item, this.position, view);return;
            // Reached for kind 3 and for any other value outside 0 to 2.
            default: QConnectQueryAdapter.MyViewHolder.onQueryClick((QConnectQueryAdapter)this.owner, (QueryType)this.item, this.position, view);return;
        }
    }
}
