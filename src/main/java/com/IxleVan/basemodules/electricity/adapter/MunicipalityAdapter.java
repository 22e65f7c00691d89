/*
 * Lists the service providers of the selected city, sorted by product name, and reports taps
 * through ProvinceInterface. The list comes from the listener's current providers. A transaction
 * passed to the three-argument constructor makes every bind reselect that transaction's provider
 * until a row is tapped. A tap records the provider, redraws all rows so only matching codes stay
 * highlighted, and moves to tab 3.
 */
package com.IxleVan.basemodules.electricity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.TransactionItem;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MunicipalityAdapter extends RecyclerView.Adapter<MunicipalityAdapter.MyViewHolder> {
    private List<VPSProvider> providerList;
    private LayoutInflater inflater;
    private ProvinceInterface listener;
    /**
     * Transaction whose provider is reselected on every bind; null from the two-argument
     * constructor and cleared by the first row tap.
     */
    private TransactionItem transactionItem;
    /**
     * Finds a provider by product code ignoring case, returning the first match or a new empty
     * VPSProvider, never null; provider_code itself must not be null.
     */
    private VPSProvider getProvider(String provider_code) {
        for (int j = 0; j < providerList.size(); j++) {
            String providerCode = providerList.get(j).getProductCode();
            if (provider_code.equalsIgnoreCase(providerCode)) {
                return providerList.get(j);
            }
        }
        return new VPSProvider();
    }

    /**
     * Case-insensitive ordering by product name; names must be non-null.
     */
    private static int compareProviders(VPSProvider provider1, VPSProvider provider2) {
        String name1 = provider1.getProductName();
        String name2 = provider2.getProductName();
        return name1.compareToIgnoreCase(name2);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public View view;
        public ProvinceInterface listener;

        public MyViewHolder(View view, ProvinceInterface listener) {
            super(view);
            this.view = view;
            this.listener = listener;
            name = view.findViewById(R.id.txMunicipality);
            view.setSelected(true);
        }

        public void bind(final VPSProvider provider, int position) {
            // Only the transaction's provider code is used; because getProvider never returns
            // null, the listener's selection is replaced on each bind, with an empty provider when
            // the code is not in the list.
            if (transactionItem != null) {
                ProviderModel providerModel = TransactionHelper.fetchProvider(transactionItem);
                VPSProvider selectedProvider = getProvider(providerModel.getProvider_code());
                if (selectedProvider != null) {
                    listener.setSelectedProvider(selectedProvider);
                }
            }
            // Compares product codes ignoring case, so the row is grey whenever its code equals
            // the selected provider's; the selected provider's code must be non-null.
            if (listener.getSelectedProvider() != null && listener.getSelectedProvider().getProductCode().equalsIgnoreCase(provider.getProductCode())){
                view.setBackgroundColor(Color.parseColor("#F2F2F2"));
            } else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            name.setText(provider.getProductName().toUpperCase());
            view.setOnClickListener(v -> {
                listener.setSelectedProvider(provider);
                // Clearing the transaction lets the tapped provider stand instead of being
                // replaced on the next bind.
                transactionItem = null;
                String name = provider.getProductName();

                view.setBackgroundColor(Color.parseColor("#F2F2F2"));
                // Rebinding every row moves the highlight off the previously selected provider.
                notifyDataSetChanged();
                listener.moveToTab(3);
            });
        }
    }

    /**
     * The listener's provider list must not be null, since getItemCount calls size on it; without
     * a listener the adapter starts with an empty list.
     */
    public MunicipalityAdapter(Context ctx, ProvinceInterface listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(ctx);
        if (listener != null) {
            providerList = listener.getCurrentProviders();
            providerList.size();
        }
        else {
            providerList = new ArrayList<>();
        }
        this.transactionItem = null;
    }

    /**
     * This constructor reads from listener without a check, so listener and its provider list must
     * be non-null.
     */
    public MunicipalityAdapter(Context ctx, ProvinceInterface listener, TransactionItem transactionItem) {
        this.listener = listener;
        inflater = LayoutInflater.from(ctx);
            providerList = listener.getCurrentProviders();
        this.transactionItem = transactionItem;

    }

    @Override
    public int getItemCount() {
        return providerList.size();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    /**
     * Keeps the same list object and swaps its contents for the given ones; the argument must be
     * non-null, and no change notification is sent here.
     */
    public void setItems(ArrayList<VPSProvider> providerList1) {
        int count = providerList1.size();
        providerList.clear();
        providerList.addAll(providerList1);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        int count = providerList.size();

        // sort the list
        Collections.sort(providerList, MunicipalityAdapter::compareProviders);
        // Sorting in place before indexing means positions follow case-insensitive product-name
        // order.
        holder.bind(providerList.get(position), position);

    }

    @Override
    public MunicipalityAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the custom Layout
        View view = inflater.inflate(R.layout.listview_municipality, parent, false);
        MunicipalityAdapter.MyViewHolder holder = new MunicipalityAdapter.MyViewHolder(view, listener);
        return holder;
    }
}
