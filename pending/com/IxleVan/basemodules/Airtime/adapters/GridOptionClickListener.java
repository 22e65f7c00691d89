/*
 * Forwards a grid cell click, with its captured position, to one of three static handlers chosen
 * by kind. Kind 0 targets the airtime option holder and 1 the port-in suburb adapter. Any other
 * value targets the QConnect grid product adapter.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.view.View;

import com.IxleVan.basemodules.Airtime.model.AirtimeOption;
import com.IxleVan.basemodules.portin.adapters.PortInSuburbAdapter;
import com.IxleVan.basemodules.portin.fragments.Suburb;
import com.IxleVan.basemodules.qconnect.adapter.QConnectGridProductAdapter;
import com.IxleVan.basemodules.qconnect.model.QConnectProduct;

public final class GridOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final int position;

    /**
     * Parameter order is owner, position, kind, item. Position and kind are both int, so passing
     * them in swapped order still compiles and simply routes the click to the wrong branch.
     */
    public GridOptionClickListener(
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
        // Case 0 needs a SelectAirtimeAdapter.MyViewHolder as owner, while case 1 and the default
        // need the adapter object itself.
        switch (this.kind){
            case      0: SelectAirtimeAdapter.MyViewHolder.handleOptionClick((SelectAirtimeAdapter.MyViewHolder)this.owner, (AirtimeOption)this.item, this.position, view);            break;
            case      1: PortInSuburbAdapter.MyViewHolder.onSuburbClicked((PortInSuburbAdapter)this.owner, (Suburb)this.item, this.position, view);            break;
            default: QConnectGridProductAdapter.MyViewHolder.onProductClick((QConnectGridProductAdapter)this.owner, (QConnectProduct)this.item, this.position, view);         break;
        }
    }
}
