/*
 * Dispatches a click by kind to one of four handlers: a product holder with a Denominator (0), an
 * eSIM transaction row (1), a passport expiry confirmation on the profile fragment (2), or, for
 * any other kind, a linked wifi selection. Owner and item are cast per branch, so their classes
 * must match the kind.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.app.Dialog;
import android.view.View;

import com.IxleVan.basemodules.Airtime.model.Denominator;
import com.IxleVan.basemodules.esim.adapter.ESimTransactionAdapter;
import com.IxleVan.basemodules.esim.model.ESimModal;
import com.IxleVan.basemodules.profile.fragment.ProfileFragment;
import com.IxleVan.basemodules.qwifi.adapter.LinkedWifiAdapter;
import com.IxleVan.basemodules.qwifi.models.LinkedWifiModel;

public final class ProductClickListener implements View.OnClickListener{
    public final int kind;
    public final Object owner;
    public final Object item;

    public ProductClickListener(int kind,Object owner,Object item){
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override public final void onClick(View view) {
        switch (this.kind){
            case 0: ProductAdapter.MyViewHolder.handleProductClick((ProductAdapter.MyViewHolder)owner, (Denominator)item, view);break;
            // Here owner holds the ESimModal and item the ESimTransactionAdapter, the reverse of
            // the other branches, so callers must build kind 1 with the model first.
            case 1: ESimTransactionAdapter.MyViewHolder.onItemClicked((ESimModal)this.owner, (ESimTransactionAdapter)this.item, view);break;
            // Owner is the ProfileFragment and item the Dialog being confirmed, so the click
            // reaches a fragment method rather than an adapter.
            case 2: ProfileFragment.confirmPassportExpiry((ProfileFragment)this.owner,(Dialog)this.item,view);break;
            default: LinkedWifiAdapter.MyViewHolder.notifyUserSelection((LinkedWifiAdapter)this.owner,(LinkedWifiModel)this.item,view);
        }
    }
}
