/*
 * Routes a click on a list row to a static handler on one of several adapters' view holders,
 * chosen by an integer kind fixed at construction. The listener holds the adapter and the row's
 * item as plain objects and casts them only when the click arrives, so whoever builds it must set
 * kind, adapter type and item type to match.
 */
package com.IxleVan.basemodules.bonanza.adapter;

import android.view.View;

import com.IxleVan.basemodules.dealerportal.adapter.MenuItemAdapter;
import com.IxleVan.basemodules.dealerportal.models.MenuItemModel;
import com.IxleVan.basemodules.happyHour.adapter.HappyHourProductAdapter;
import com.IxleVan.basemodules.happyHour.model.Product;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerCodeAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DetailsObj;
import com.IxleVan.basemodules.qconnect.adapter.QConnectLinkAdapter;
import com.IxleVan.basemodules.qconnect.model.LinkedSim;

// Dispatches a view click to the adapter handler selected by kind.
public final class AdapterClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 3 pick a specific handler; any other value, including a negative one, falls
     * through to the default branch.
     */
    public final int kind;
    public final Object adapter;
    public final Object item;

    public AdapterClickHandler(int kind, Object adapter, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // If kind does not match the adapter or item types, the cast fails with a
        // ClassCastException when the view is clicked, not when the listener is built.
        switch (kind) {
            case 0:
                BonanzaProductAdapter.MyViewHolder.onBuyClicked((BonanzaProductAdapter) adapter, ((Product) item), view);
                break;

            case 1:
                MenuItemAdapter.MyViewHolder.onClick((MenuItemAdapter) adapter, ((MenuItemModel) item), view);
                break;

            case 2:
                HappyHourProductAdapter.MyViewHolder.onBuyClick((HappyHourProductAdapter) adapter, ((Product) item), view);
                break;

            case 3:
                DealerCodeAdapter.MyViewHolder.onDealerCodeClicked((DealerCodeAdapter.MyViewHolder) adapter, ((DetailsObj) item), view);
                break;

            default:
                QConnectLinkAdapter.MyViewHolder.onShowProductClick((QConnectLinkAdapter) adapter, ((LinkedSim) item), view);
                break;

        }
    }
}
