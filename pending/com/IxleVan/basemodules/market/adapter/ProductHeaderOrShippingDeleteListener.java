/*
 * Sends a click to one of two static handlers by selector: 0 casts holder to ProductHeaderHolder
 * and calls onPictureClick, and any other value casts it to the shipping-type row holder and calls
 * onRowClick. A holder of the wrong type makes the cast throw ClassCastException.
 */
package com.IxleVan.basemodules.market.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductHeaderOrShippingDeleteListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int selector;

    public ProductHeaderOrShippingDeleteListener(RecyclerView.ViewHolder viewHolder, int selector) {
        this.selector = selector;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                ProductHeaderHolder.onPictureClick((ProductHeaderHolder) this.holder, view);
                return;
            default:
                ShippingTypeAdapter.MyViewHolder.onRowClick((ShippingTypeAdapter.MyViewHolder) this.holder, view);
                return;
        }
    }
}
