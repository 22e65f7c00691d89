/*
 * Routes a view click to one of four static handlers chosen by an integer kind fixed at
 * construction. owner and item are held as Object and cast only when a click arrives. A mismatched
 * pair therefore fails with ClassCastException at click time, not when the listener is built.
 */
package com.IxleVan.basemodules.billPayment.adapters;

import android.view.View;

import com.IxleVan.basemodules.dealerportal.adapter.DealsAdapter;
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DirectSalesDealModel;
import com.IxleVan.basemodules.market.adapter.SpecialProductContentHolder;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkedDetailsFragment;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * One click listener class for several screens. kind picks the handler, and owner and item must
 * have the types that kind casts to.
 */
public final class OnClickDispatcher implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 select the bill supplier, deals and special product handlers.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    /**
     * Nothing is checked here.
     */
    public OnClickDispatcher(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // For example, kind 0 needs a BillSupplierAdapter.MyViewHolder owner and a
                // VPSProvider item.
                BillSupplierAdapter.MyViewHolder.handleClick((BillSupplierAdapter.MyViewHolder) owner, (VPSProvider) item, v);
                break;
            case 1:
                DealsAdapter.MyViewHolder.onClick((DealsAdapter) owner, (DirectSalesDealModel) item, v);
                break;
            case 2:
                SpecialProductContentHolder.onDetailsClick((SpecialProductContentHolder) owner, (Product) item, v);
                break;
            // Every kind other than 0, 1 and 2 goes to the QConnect unlink confirmation.
            default:
                // Here item must be the bottom sheet.
                QConnectLinkedDetailsFragment.onUnlinkConfirmClick((QConnectLinkedDetailsFragment) owner,
                        (BottomSheetDialogFragment) item, v);
                break;
        }
    }
}
