/*
 * Dispatches a click by selector: 0 calls the static rightRowClick on a RowRightHolder, and any
 * other value calls onColorItemClick on a color row holder. Both get the stored index along with
 * the clicked view, and the holder must be the type the selector expects.
 */
package com.IxleVan.basemodules.market.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowOrColorClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int index;
    public final int selector;

    public RowOrColorClickListener(RecyclerView.ViewHolder viewHolder, int index, int selector) {
        this.selector = selector;
        this.holder = viewHolder;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                RowRightHolder.rightRowClick((RowRightHolder) this.holder, this.index, view);
                return;
            default:
                ((ColorAdapter.MyViewHolder) this.holder).onColorItemClick(this.index, view);
                return;
        }
    }
}
