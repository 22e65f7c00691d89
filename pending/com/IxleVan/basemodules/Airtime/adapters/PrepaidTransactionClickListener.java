/*
 * Routes a click by kind to a prepaid type handler (0), a bus ticket transaction handler (1), or,
 * for any other kind, a dialog helper. In the dialog case owner is a Dialog and item a
 * registration login verification callback. In the first two, owner is the adapter and item the
 * row model.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.app.Dialog;
import android.view.View;

import com.IxleVan.basemodules.Airtime.model.PrepaidTypeModel;
import com.IxleVan.basemodules.busticket.adapters.BusTicketTransactionAdapter;
import com.IxleVan.basemodules.busticket.model.BusTicketTransactionModel;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.utils.IxleVanDialogs;

public final class PrepaidTransactionClickListener implements View.OnClickListener{
    public final int kind;
    public final Object owner;
    public final Object item;

    public PrepaidTransactionClickListener(int kind,Object owner, Object item){
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }


    @Override public final void onClick(View view) {
        switch (this.kind){
            case 0:PrepaidOptionAdapter.MyViewHolder.onPrepaidTypeClick((PrepaidOptionAdapter)this.owner,(PrepaidTypeModel)this.item,view);return;
            case 1:BusTicketTransactionAdapter.MyViewHolder.handleItemClick((BusTicketTransactionAdapter)this.owner,(BusTicketTransactionModel)this.item,view);return;
            // The default branch covers every kind except 0 and 1, so a listener meant for a
            // dialog must be built with a kind of 2 or higher, or a negative one.
            default:IxleVanDialogs.dismissAndVerifyRegistration((Dialog)this.owner,(onRegistrationLoginVerification)this.item,view);
        }
    }
}
