/*
 * Picks one of two click handlers by kind. Kind 0 sends a network view holder and a Network, and
 * any other kind sends the recent cash-out adapter and one of its models. No position is stored,
 * so each handler works only from the item it is given.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.view.View;

import com.IxleVan.basemodules.Airtime.model.Network;
import com.IxleVan.basemodules.wallet.CashOut.RecentCashOutAdapter;
import com.IxleVan.basemodules.wallet.CashOut.model.HpRecentCashOutModel;

public final class NetworkCashOutClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public NetworkCashOutClickListener(int kind,Object owner,Object item){
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }



    @Override public final void onClick(View view) {
        switch (this.kind){
            case 0: NetworkAdapter.MyViewHolder.handleNetworkClick((NetworkAdapter.MyViewHolder)owner, (Network)item,view);return;
            // The owner here must be the RecentCashOutAdapter itself, not a holder. No return is
            // needed because this is the last statement of the switch.
            default: RecentCashOutAdapter.RecentCashOutViewHolder.handleItemClick((RecentCashOutAdapter)this.owner,(HpRecentCashOutModel)this.item,view);
        }
    }
}
