/*
 * Routes a click to one of five targets picked by selector, casting the untyped holder and data
 * fields to whatever that target expects. Case 0 calls the cart row's increment handler on holder,
 * passing data cast to the same holder type. Case 1 opens product details on a store content row,
 * 2 hands a transaction to the transaction handler and 3 confirms the agent date picker with its
 * dialog. Every other value dismisses the dialog in holder and then runs the callback in data.
 */
package com.IxleVan.basemodules.market.adapter;

import android.app.Dialog;
import android.view.View;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.qconnect.adapter.QConnectTransactionAdapter;
import com.IxleVan.basemodules.qconnect.model.QConnectTransactionModel;
import com.IxleVan.basemodules.rica.activity.FragmentCreateAgent;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.onDialogDismiss;

public final class TaggedClickListener implements View.OnClickListener {
    public final Object data;
    public final Object holder;
    public final int selector;

    public TaggedClickListener(int selector, Object holder, Object data) {
        this.selector = selector;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog;
        switch (this.selector) {
            case 0:
                ((ListingCartAdapter.MyViewHolder) this.holder).onIncrementClick((ListingCartAdapter.MyViewHolder) this.data, view);
                return;
            case 1:
                StoreProductContentHolder.onProductDetailsClick((StoreProductContentHolder) this.holder, (Product) this.data, view);
                return;
            case 2:
                // Here holder carries the model and data carries the adapter, the reverse of the
                // order in the other cases.
                QConnectTransactionAdapter.MyViewHolder.onTransactionClick((QConnectTransactionModel) this.holder, (QConnectTransactionAdapter) this.data, view);
                return;
            case 3:
                FragmentCreateAgent.onDatePickerConfirm((FragmentCreateAgent) this.holder, (Dialog) this.data, view);
                return;
            default:
                dialog = (Dialog) this.holder;
                IxleVanDialogs.dismissDialogThenCallback(dialog, (onDialogDismiss) this.data, view);
                return;
        }
    }
}
