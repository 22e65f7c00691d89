/*
 * Sends a click to one of two static handlers by selector: 0 treats holder as a
 * ProductHeaderHolder and calls onItemViewClick, and any other value treats it as a shipping-type
 * row holder and calls onSelectClick. If the holder type does not match the selector, the cast
 * throws.
 */
package com.IxleVan.basemodules.market.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductHeaderOrShippingClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int selector;

    public ProductHeaderOrShippingClickListener(RecyclerView.ViewHolder viewHolder, int selector) {
        this.selector = selector;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                ProductHeaderHolder.onItemViewClick((ProductHeaderHolder) this.holder, view);
                return;
            default:
                ShippingTypeAdapter.MyViewHolder.onSelectClick((ShippingTypeAdapter.MyViewHolder) this.holder, view);
                return;
        }
    }
}
