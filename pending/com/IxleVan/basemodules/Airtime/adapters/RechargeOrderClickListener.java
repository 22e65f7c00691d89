/*
 * Routes a click by kind to the recent recharge handler (0), the dealer active order handler (1),
 * or, for any other kind, the transfer activity's next step. No position is kept, and each branch
 * receives owner, item and the clicked view.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.basemodules.Airtime.model.AirtimeRecentRecharge;
import com.IxleVan.basemodules.dealerportal.adapter.ActiveOrderAdapter;
import com.IxleVan.basemodules.dealerportal.models.ActiveStockOrder;
import com.IxleVan.basemodules.wallet.Base.Transfer.Activitytransfer;

public final class RechargeOrderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public RechargeOrderClickListener(int kind,Object owner,Object item){
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override public final void onClick(View view) {
        switch (this.kind){
            case 0: RecentRechargeAdapter.RecentRechargeViewHolder.onRecentRechargeClick((RecentRechargeAdapter)owner, (AirtimeRecentRecharge)item,view);return;
            case 1: ActiveOrderAdapter.MyViewHolder.onClick((ActiveOrderAdapter)owner,(ActiveStockOrder)item,view);return;
            // For the default branch, owner must be an Activitytransfer and item a ViewGroup,
            // which is a layout rather than a data model.
            default: Activitytransfer.onNextClick((Activitytransfer) this.owner, (ViewGroup)this.item, view);
        }
    }
}
