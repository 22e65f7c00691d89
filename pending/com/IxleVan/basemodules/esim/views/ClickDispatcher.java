/*
 * Routes one View click to a static handler chosen by kind, passing both captured objects and the
 * clicked view. Kind 0 goes to PurchaseESimFragment, 1 to SpecialProductContentHolder, 2 to
 * QConnectLinkAdapter's view holder, and any other kind to the IxleVanDialogs RICA submit handler.
 * first and second must match the types the chosen kind casts to, or the click throws
 * ClassCastException.
 */
package com.IxleVan.basemodules.esim.views;

import android.app.Dialog;
import android.view.View;

import com.IxleVan.basemodules.market.adapter.SpecialProductContentHolder;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.qconnect.adapter.QConnectLinkAdapter;
import com.IxleVan.basemodules.qconnect.model.LinkedSim;
import com.IxleVan.basemodules.rica.Interfaces.onRicaSubmitSuccess;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;

    public final Object first;

    public final Object second;

    public ClickDispatcher(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PurchaseESimFragment.retryPurchase$lambda3((BottomSheetDialogFragment) this.first, (PurchaseESimFragment) this.second, view);
                return;
            case 1:
                SpecialProductContentHolder.bind$lambda1((SpecialProductContentHolder) this.first, (Product) this.second, view);
                return;
            case 2:
                QConnectLinkAdapter.MyViewHolder.advert$lambda3((QConnectLinkAdapter) this.first, (LinkedSim) this.second, view);
                return;
            // Any kind other than 0, 1 or 2 lands here, so first is cast to Dialog and second to
            // onRicaSubmitSuccess.
            default:
                IxleVanDialogs.dialogRicaSubmit$lambda1$lambda0((Dialog) this.first, (onRicaSubmitSuccess) this.second, view);
                return;
        }
    }
}
