/*
 * Lists the providers (suppliers) of the currently selected bill account, sorted by product name
 * ignoring case and shown upper-cased. The list is taken from the shared BillAccountInterface at
 * construction. A row is highlighted when its product code matches the listener's selected
 * provider. Tapping a row sends an analytics event, stores the provider, stops any further
 * preselection and asks the listener to move to tab 2. With a transaction item, each bind before
 * the first tap selects the provider whose product code matches that transaction's supplier.
 */
package com.IxleVan.basemodules.billPayment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.billPayment.model.SupplierModel;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillSupplierAdapter extends RecyclerView.Adapter<BillSupplierAdapter.MyViewHolder> {


    /**
     * Set only in the constructors, from the listener. setItems changes this same list object in
     * place rather than replacing it.
     */
    private List<VPSProvider> providerList;
    private LayoutInflater inflater;
    private BillAccountInterface listener;
    private TransactionItemforBillPayment transactionItemforBillPayment;
    /**
     * Becomes true on the first tap and stays true, which ends the transaction preselection for
     * this adapter.
     */
    private boolean providerChosenByUser = false;
    private Context ctx;

    public BillSupplierAdapter(Context ctx, BillAccountInterface listener) {

        this.listener = listener;
        inflater = LayoutInflater.from(ctx);
        // The listener must already hold a non-null provider list, because size() is called on it
        // right after.
        providerList = listener.getCurrentAccountProviders();
        // Without a transaction item, bind never runs the preselection.
        transactionItemforBillPayment = null;
        this.ctx = ctx;

        int size = providerList.size();




    }

    public BillSupplierAdapter(Context ctx, TransactionItemforBillPayment transactionItemforBillPayment, BillAccountInterface listener) {

        this.listener = listener;
        inflater = LayoutInflater.from(ctx);
        // The same precondition holds here: the listener's provider list must be non-null.
        providerList = listener.getCurrentAccountProviders();
        this.transactionItemforBillPayment = transactionItemforBillPayment;

        int size = providerList.size();



        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.bill_suppliers_row, viewGroup, false);
        return new MyViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {


        /// Sort the products before Items are shown.
        Collections.sort(providerList, (lhs, rhs) -> lhs.getProductName().compareToIgnoreCase(rhs.getProductName()));

        // The whole list is sorted on every bind, so position follows name order ignoring case:
        // "mtn", "Eskom" binds as "Eskom", "mtn".
        VPSProvider current = providerList.get(position);
        myViewHolder.bind(current, position);
    }

    @Override
    public int getItemCount() {
        return providerList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        private TextView name;
        private BillAccountInterface listener;


        public MyViewHolder(View itemView, BillAccountInterface listener) {
            super(itemView);

            view = itemView;
            this.listener = listener;
            name = (TextView) itemView.findViewById(R.id.productName);
            itemView.setSelected(true);


        }

        public void bind(final VPSProvider item, final int i) {



            // With a transaction item, each bind preselects the provider whose product code
            // matches that transaction's supplier, until the user taps a provider. A null
            // product code is treated as no match.
            if (!providerChosenByUser && getTransactionItem(BillSupplierAdapter.this) != null) {
                SupplierModel fetchSupplier = TransactionHelper.fetchSupplier(getTransactionItem(BillSupplierAdapter.this));
                // Looks the supplier's provider code up among the product codes of this adapter's
                // list.
                VPSProvider provider = getProvider(fetchSupplier.getProvider_code());

                if (provider.getProductCode() != null) {

                    // Runs on every bind until the user taps, so each rebind applies the
                    // transaction's provider again.
                    listener.setSelectedProvider(provider);

                }

            }


            // The codes are compared ignoring case, so a selected code "abc" highlights a row
            // whose code is "ABC".
            if (listener.getSelectedProvider() != null && listener.getSelectedProvider().getProductCode().equalsIgnoreCase(item.getProductCode())) {

                view.setBackgroundColor(0xfff2f2f2);
            } else {
                view.setBackgroundColor(getCtx(BillSupplierAdapter.this).getResources().getColor(R.color.white_backround));
            }
            // Only the display is upper-cased; sorting still uses the stored names, compared
            // ignoring case.
            name.setText(item.getProductName().toUpperCase());
            // The click goes through the static handleClick into selectProvider.
            view.setOnClickListener(v -> handleClick(this, item, v));

        }

        /**
         * Static entry point of the row's click listener.
         */
        public static void handleClick(MyViewHolder owner, VPSProvider item, View v) {
            owner.selectProvider(item, v);
        }

        private void selectProvider(final VPSProvider item, View v) {

            // The event's action reads the selected account's name, so an account must be selected
            // before a provider row is tapped. Custom dimension 17 carries the product name.
            Tracker tracker = Helper.getTracker(getCtx(BillSupplierAdapter.this));
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getCtx(BillSupplierAdapter.this).getResources().getString(R.string.bill_payment) + " - UI/UX")
                    .setLabel(new Prefs(getCtx(BillSupplierAdapter.this)).getQAgentId())
                    .setAction(listener.getSelectedAccount().getBillAccount_name())
                    .setCustomDimension(17, item.getProductName())
                    .build());



            // The provider is stored and the flag is set before notifyDataSetChanged, so the
            // rebind skips the preselection and highlights the tapped row.
            listener.setSelectedProvider(item);
            providerChosenByUser = true;

            String productName = item.getProductName();


            view.setBackgroundColor(0xfff2f2f2);
            notifyDataSetChanged();

            // In BillTabAdapter's page order, index 2 is the Pay page.
            listener.moveToTab(2);
        }

    }

    /**
     * Returns the first provider whose product code equals the argument ignoring case. When none
     * matches, it returns a new VPSProvider.
     */
    public VPSProvider getProvider(String currency) {

        for (int i = 0; i < providerList.size(); i++) {

            if (currency.equalsIgnoreCase(providerList.get(i).getProductCode())) {

                return providerList.get(i);
            }


        }
        return new VPSProvider();
    }

    /**
     * Clears providerList and refills it from the argument, keeping the same list object.
     */
    public void setItems(ArrayList<VPSProvider> providers) {


        int size = providers.size();



        providerList.clear();
        providerList.addAll(providers);
    }

    /**
     * Uses the same ordering as the sort in onBindViewHolder: product names compared ignoring
     * case.
     */
    public static int compareByProductName(VPSProvider lhs, VPSProvider rhs) {
        return lhs.getProductName().compareToIgnoreCase(rhs.getProductName());
    }

    public static TransactionItemforBillPayment getTransactionItem(BillSupplierAdapter adapter) {
        return adapter.transactionItemforBillPayment;
    }


    /**
     * Static accessor the row holders use for the adapter's context.
     */
    public static Context getCtx(BillSupplierAdapter adapter) {
        return adapter.ctx;
    }


}
