/*
 * Lists the providers of the selected province in a RecyclerView, sorted by name, and lets the
 * user pick one. Selection state is read and written through the TrafficProvinceInterface. A tap
 * stores the provider, logs an analytics event and asks for tab 2, while binding highlights the
 * row whose product code matches the stored provider. An optional transaction item preselects that
 * transaction's provider. notifyDataRefreshed reloads the list from the selected province.
 */
package com.IxleVan.basemodules.vps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.Interface.TrafficProvinceInterface;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MunicipalityAdapter extends RecyclerView.Adapter<MunicipalityAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Taken from the listener at construction; the adapter later clears, refills and sorts this
     * list object in place.
     */
    private List<VPSProvider> providerList;
    private TrafficProvinceInterface listener;
    private Context ctx;
    /**
     * Cleared once a bind finds and applies its provider, so later binds stop overriding the
     * user's choice.
     */
    private TransactionItemforFP transactionItem;

    public MunicipalityAdapter(Context context, TrafficProvinceInterface listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        providerList = this.listener.getCurrentProviders();
        ctx = context;
        transactionItem = null;

    }


    public MunicipalityAdapter(Context context, TrafficProvinceInterface listener, TransactionItemforFP item) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        providerList = this.listener.getCurrentProviders();
        transactionItem = item;
        ctx = context;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TrafficProvinceInterface listener;
        View view;
        public MyViewHolder(View itemView, TrafficProvinceInterface listener) {
            super(itemView);
            view = itemView;
            name = itemView.findViewById(R.id.provider_name_view);
            this.listener = listener;
            itemView.setSelected(true);

        }

        private void onProviderClick(VPSProvider province, View v) {

            // Send event tracker
            Tracker tracker = Helper.getTracker(ctx);
            // The action is the selected province's name, so a province must already be selected
            // when a provider is tapped; dimension 17 carries the product name.
            HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .setCategory(ctx.getResources().getString(R.string.vps_services) +
                                    " - UI/UX")
                            .setLabel(new Prefs(ctx).getQAgentId())
                            .setAction(listener.getSelectedProvince().getProvince_name())
                            .setCustomDimension(17, province.getProductName());
            tracker.send(builder.build());


            listener.setSelectedProvider(province);
            view.setBackgroundColor(0xFFF2F2F2);
            // Rebinding every row lets the previously chosen provider's row lose its highlight.
            notifyDataSetChanged();
            String srt = province.getProductName();

            // Index 2 is the page that FineTabAdapter titles Pay.
            listener.moveToTab(2);


        }

        public void bind(VPSProvider provider) {

            // Preselect the provider of the given transaction
            if(MunicipalityAdapter.this.transactionItem!=null) {

                // Maps the transaction to its provider, then looks that provider's code up in the
                // current list.
                ProviderModel fetchProvider = TransactionHelper.fetchProvider(transactionItem);
                VPSProvider providerIn = getProvider(fetchProvider.getProvider_code());
                // getProvider returns a new VPSProvider on a miss, so the selection is applied
                // only when the found provider has a product code.
                if(providerIn.getProductCode()!=null){

                    listener.setSelectedProvider(providerIn);
                    MunicipalityAdapter.this.transactionItem = null;
                }
            }

            // Making Selected Provider Viewable
            if (listener.getSelectedProvider() != null && listener.getSelectedProvider().getProductCode().equalsIgnoreCase(provider.getProductCode())) {
                view.setBackgroundColor(0xFFF2F2F2);
            } else {
                // Unselected rows are reset explicitly because RecyclerView reuses row views that
                // may still carry the highlight.
                view.setBackgroundColor(ctx.getResources().getColor(R.color.navy_background));
            }


            name.setText(provider.getProductName().toUpperCase());
            // The lambda captures this row's provider, so a recycled view gets a fresh listener on
            // each bind.
            view.setOnClickListener(v -> onProviderClick(provider, v));

        }

        /**
         * Linear, case-insensitive search by product code; code must be non-null, and a miss
         * yields a new VPSProvider rather than null.
         */
        public VPSProvider getProvider(String code) {

            for (int i = 0; i < providerList.size(); i++) {

                if (code.equalsIgnoreCase(providerList.get(i).getProductCode())) {

                    return providerList.get(i);

                }
            }

            return new VPSProvider();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = inflater.inflate(R.layout.provider_list_item, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view, listener);

        return holder;

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

       int size = this.providerList.size();
       // Sorting on every bind keeps positions in case-insensitive name order even after a refill;
       // for example, "beta", "Alpha" becomes "Alpha", "beta".
       Collections.sort(providerList, (first, second) -> first.getProductName().compareToIgnoreCase(second.getProductName()));
       holder.bind(this.providerList.get(position));
    }

    @Override
    public int getItemCount() {
        return providerList.size();

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);

    }


    /**
     * With no selected province, it sends the user back to tab 0 and leaves the list empty without
     * notifying. Otherwise it refills the list from the province's providers, redraws and calls
     * update.
     */
    public void notifyDataRefreshed() {

        providerList.clear();


        if (listener.getSelectedProvince() == null) {

            listener.moveToTab(0);

        } else {


            if (listener.getSelectedProvince().getVpsProviders() != null && !listener.getSelectedProvince().getVpsProviders().isEmpty()) {

                providerList.addAll(listener.getSelectedProvince().getVpsProviders());

            }

            int size = providerList.size();
            notifyDataSetChanged();
            listener.update();
        }

    }

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must trigger a
     * redraw for the change to show.
     */
    public void setItems(ArrayList<VPSProvider> results) {

        int size = results.size();
        providerList.clear();
        providerList.addAll(results);


    }
}
