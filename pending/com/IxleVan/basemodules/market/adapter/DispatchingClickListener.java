/*
 * Routes a click to one of two holder-specific static handlers, chosen by taskId. A taskId of 0
 * treats the holder as a ShelfProductHolder and passes first and second as a SpecialResponse and a
 * Product. Any other taskId treats it as a cash-out view holder and passes them as two Drawables.
 * The creator must pair taskId with the matching holder and argument types, or the click fails
 * with a ClassCastException.
 */
package com.IxleVan.basemodules.market.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;
import com.IxleVan.basemodules.wallet.CashOut.transaction.HpCashOutTransactionAdapter;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int taskId;
    public final Object first;
    public final Object second;
    public final RecyclerView.ViewHolder holder;

    public DispatchingClickListener(RecyclerView.ViewHolder holder, Object first, Object second, int taskId) {
        this.taskId = taskId;
        this.holder = holder;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (taskId) {

            case 0:
                ShelfProductHolder holder = (ShelfProductHolder) this.holder;
                ShelfProductHolder.productClick(holder, (SpecialResponse) first, (Product) second, view);
                break;

            // Every nonzero taskId lands here, not just 1, so any new task needs its own case
            // added above.
            default:
                HpCashOutTransactionAdapter.HpCashOutViewHolder cashOutViewHolder = (HpCashOutTransactionAdapter.HpCashOutViewHolder) this.holder;
                HpCashOutTransactionAdapter.HpCashOutViewHolder.toggleDetails(cashOutViewHolder, (Drawable) first, (Drawable) second, view);
                break;
        }
    }
}
