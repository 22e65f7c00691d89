/*
 * Sends a click to one of three static handlers, chosen by kind. Kind 0 passes a country view
 * holder and a Country, and 1 passes a Dialog and a RICA success callback. Any other value passes
 * a municipality view holder and a VPSProvider. Owner and item are stored as Object, so their real
 * classes must match the branch that kind selects.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.app.Dialog;
import android.view.View;

import com.IxleVan.basemodules.Airtime.model.Country;
import com.IxleVan.basemodules.rica.Interfaces.onRicaSubmitSuccess;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.vps.adapters.MunicipalityAdapter;
import com.IxleVan.basemodules.vps.models.VPSProvider;

public final class DialogAirtimeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    /**
     * Kind comes first here and no position is kept, because none of the three handlers takes one.
     */
    public DialogAirtimeClickListener(int kind,Object owner, Object item){
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override public final void onClick(View view) {
        switch (this.kind){
            case 0: InternationalAirtimeCountryAdapter.MyViewHolder.handleCountryClick((InternationalAirtimeCountryAdapter.MyViewHolder)owner,(Country)item, view); return;
            case 1: IxleVanDialogs.dismissAndNotifyRicaSuccess((Dialog)this.owner,(onRicaSubmitSuccess)this.item, view); return;
            default:MunicipalityAdapter.MyViewHolder.onProviderClick((MunicipalityAdapter.MyViewHolder)owner, (VPSProvider)item, view); return;
        }
    }
}
