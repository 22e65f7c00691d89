/*
 * Forwards a click to one of four static handlers chosen by kind, handing each the stored owner,
 * the stored payload and the clicked view. The owner and payload are kept as Object and cast only
 * inside onClick, so their types must match the kind given to the constructor or the click throws
 * ClassCastException.
 */
package com.IxleVan.basemodules.dealerportal.adapter;

import android.view.View;

import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderHistoryResponse;
import com.IxleVan.basemodules.qconnect.adapter.QConnectLinkAdapter;
import com.IxleVan.basemodules.qconnect.model.LinkedSim;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkingFragment;
import com.IxleVan.basemodules.vps.cocacola.LinkedOutletsAdapter;
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class MultiTargetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public MultiTargetClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 uses PlaceOrderHistoryAdapter, 1 QConnectLinkAdapter and 2
        // QConnectLinkingFragment; any other value, not only 3, reaches LinkedOutletsAdapter's
        // onPaymentClick.
        switch (this.kind) {
            case 0:
                PlaceOrderHistoryAdapter.MyViewHolder.handleOrderClick((PlaceOrderHistoryAdapter) this.owner, (OrderHistoryResponse) this.payload, view);
                return;
            case 1:
                QConnectLinkAdapter.MyViewHolder.onMoreDetailsClick((QConnectLinkAdapter) this.owner, (LinkedSim) this.payload, view);
                return;
            case 2:
                // Here the owner is the bottom sheet and the payload the fragment, while in the
                // other cases the owner is an adapter.
                QConnectLinkingFragment.openQueryFragment((BottomSheetDialogFragment) this.owner, (QConnectLinkingFragment) this.payload, view);
                return;
            default:
                LinkedOutletsAdapter.LinkedOutletsViewHolder.onPaymentClick((LinkedOutletsAdapter) this.owner, (LinkedOutletsResponse) this.payload, view);
                return;
        }
    }
}
