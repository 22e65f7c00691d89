/*
 * Recycler row holder that fills its item view with the balance display through BalanceUIHelper
 * when it is created, and again each time refresh() is called.
 */
package com.IxleVan.basemodules.dashboard.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.core.BalanceUIHelper;

public class BalanceViewHolder extends RecyclerView.ViewHolder {

    private boolean needRefresh = true;

    public BalanceViewHolder(View itemView) {
        super(itemView);
        BalanceUIHelper.showBalance(itemView, 2, true);
    }

    public void refresh() {
        needRefresh = true;
        BalanceUIHelper.showBalance(itemView, 2, true);
    }

}
