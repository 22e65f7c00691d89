/*
 * Routes a row click to a static handler chosen by kind, passing the adapter, item and position
 * captured when the listener was built. Kind 0 goes to LinkedWorkerAdapter's holder, and every
 * other value goes to PortInTitleAdapter's holder.
 */
package com.IxleVan.basemodules.dealerportal.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.dealerportal.models.LinkedWorkerModel;
import com.IxleVan.basemodules.portin.PortInIdType;
import com.IxleVan.basemodules.portin.adapters.PortInTitleAdapter;

public final class LinkedItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Object item;
    public final int position;

    public LinkedItemClickListener(RecyclerView.Adapter owner, Object item, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // owner and item are cast to the types for the chosen kind, so a mismatched pair given to
        // the constructor throws ClassCastException only at click time.
        switch (this.kind) {
            case 0:
                LinkedWorkerAdapter.MyViewHolder.onClick((LinkedWorkerAdapter) this.owner, (LinkedWorkerModel) this.item, this.position, view);
                return;
            default:
                PortInTitleAdapter.MyViewHolder.onItemClick((PortInTitleAdapter) this.owner, (PortInIdType) this.item, this.position, view);
                return;
        }
    }
}
