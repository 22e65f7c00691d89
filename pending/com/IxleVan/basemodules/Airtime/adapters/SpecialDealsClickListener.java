/*
 * Dispatches a click by kind to one of five handlers: the CellC deals row (0), a bus passenger row
 * expand toggle (1), a dashboard pop-up image (2), a cart quantity decrement (3), or, for any
 * other kind, a store product image. The owner and item classes differ in every branch and must
 * match the kind at construction.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.view.View;

import com.IxleVan.basemodules.Airtime.model.CellCDealsModel;
import com.IxleVan.basemodules.busticket.adapters.BusPassengerAdapter;
import com.IxleVan.basemodules.dashboard.fragments.DashboardFragment;
import com.IxleVan.basemodules.dashboard.model.ImagePopUpLinks;
import com.IxleVan.basemodules.market.adapter.ListingCartAdapter;
import com.IxleVan.basemodules.market.adapter.StoreProductContentHolder;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;

public final class SpecialDealsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public SpecialDealsClickListener(int kind, Object owner, Object item){
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }


    @Override public final void onClick(View view) {
        switch (this.kind){
            case 0: CellCSpecialAdapter.MyViewHolder.onCellCClick((CellCSpecialAdapter)this.owner, (CellCDealsModel)this.item,view);
                break;
            // Owner is the passenger view holder and item its adapter, so the handler can toggle
            // this row and reach the adapter.
            case 1: BusPassengerAdapter.MyViewHolder.toggleExpandableLayout((BusPassengerAdapter.MyViewHolder)this.owner, (BusPassengerAdapter)this.item, view);
                break;
            case 2: DashboardFragment.onPopUpImageClick((DashboardFragment)this.owner, (ImagePopUpLinks)this.item,view);
                break;
            // Owner and item are both ListingCartAdapter.MyViewHolder objects, so the caller may
            // pass the same holder twice.
            case 3: ListingCartAdapter.MyViewHolder.onDecrementClick((ListingCartAdapter.MyViewHolder)this.owner, (ListingCartAdapter.MyViewHolder)this.item,view);
                break;
            // Any kind other than 0 to 3 reaches the product image handler, with a
            // StoreProductContentHolder as owner.
            default: StoreProductContentHolder.onProductImageClick((StoreProductContentHolder)this.owner, (Product)this.item,view);
                break;
        }
    }
}
