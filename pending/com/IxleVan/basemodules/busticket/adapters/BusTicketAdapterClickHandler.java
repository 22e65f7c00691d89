/*
 * Routes a list-row click to one of three static view-holder handlers, passing each the adapter,
 * the row's item, its position and the clicked view. Kind picks the target and also fixes the
 * adapter and item types that the casts expect.
 */
package com.IxleVan.basemodules.busticket.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.busticket.model.BusDetailsResponse;
import com.IxleVan.basemodules.qconnect.adapter.QConnectSpecialDealAdapter;
import com.IxleVan.basemodules.qconnect.model.QConnectProduct;
import com.IxleVan.basemodules.qvip.adapter.VIPCountryAdapter;
import com.IxleVan.basemodules.qvip.model.CountryModel;

// Dispatches a view click to the adapter handler selected by kind.
public final class BusTicketAdapterClickHandler implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;

    /**
     * The constructor takes its arguments in a different order from the fields: kind comes last,
     * after position.
     */
    public BusTicketAdapterClickHandler(RecyclerView.Adapter adapter, Object item, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        // Position is copied as an int here, so the handler gets the row's index from when the
        // listener was made, not from when the click happens.
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AvailableBussesAdapter.MyViewHolder.selectBusOnUpperClick((AvailableBussesAdapter) adapter, ((BusDetailsResponse) item), position, view);
                break;

            case 1:
                QConnectSpecialDealAdapter.MyViewHolder.onDealProductClick((QConnectSpecialDealAdapter) adapter, ((QConnectProduct) item), position, view);
                break;

            default:
                VIPCountryAdapter.MyViewHolder.onCountryClick((VIPCountryAdapter) adapter, ((CountryModel) item), position, view);
                break;



        }
    }
}
