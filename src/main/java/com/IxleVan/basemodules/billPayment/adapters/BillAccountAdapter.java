/*
 * Lists bill account categories in a RecyclerView, showing each row's name with an icon picked
 * from that name. A row is highlighted when it matches the account stored in the shared
 * BillAccountInterface. Tapping a row sends an analytics event, stores the account in the
 * listener, hands it the account's suppliers and asks it to move to tab 1. When a transaction item
 * is given, the first bind instead selects the account tied to that transaction's supplier. All
 * selection state lives in the listener, not here, so the supplier adapter and the other pages
 * read the same values.
 */
package com.IxleVan.basemodules.billPayment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.billPayment.model.BillAccount;
import com.IxleVan.basemodules.billPayment.model.ProviderTypeModel;
import com.IxleVan.basemodules.billPayment.model.SupplierModel;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class BillAccountAdapter extends RecyclerView.Adapter<BillAccountAdapter.MyViewHolder> {


    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never called for a
     * null list.
     */
    private List<BillAccount> data;
    private LayoutInflater inflater;
    private BillAccountInterface listener;
    private TransactionItemforBillPayment transactionItemforBillPayment;
    /**
     * Held by the adapter, not by each row, so whichever row binds first consumes it. Rebinds
     * after notifyDataSetChanged then keep the user's taps instead of restoring the preselection.
     */
    private boolean transactionPreselectionApplied;
    private Context ctx;

    public BillAccountAdapter(Context ctx, ArrayList<BillAccount> data, BillAccountInterface listener) {
        this.data = data;
        inflater = LayoutInflater.from(ctx);
        this.listener = listener;
        this.ctx = ctx;
    }

    /**
     * With a transaction item, the first bind preselects the account tied to that transaction's
     * supplier.
     */
    public BillAccountAdapter(Context ctx, ArrayList<BillAccount> data, TransactionItemforBillPayment transactionItemforBillPayment, BillAccountInterface listener) {
        this.data = data;
        inflater = LayoutInflater.from(ctx);
        this.listener = listener;
        this.transactionItemforBillPayment = transactionItemforBillPayment;
        this.ctx = ctx;
    }

    @Override
    public BillAccountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.bill_account_row, parent, false);

        return new MyViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(final BillAccountAdapter.MyViewHolder holder, final int position) {
        final BillAccount current = data.get(position);
        holder.bind(current, position);
    }

    @Override
    public int getItemCount() {
        if (data == null || data.isEmpty()) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private BillAccountInterface listener;
        private TextView textViewName;
        View view;
        private ImageView imageView;


        public MyViewHolder(View itemView, BillAccountInterface listener) {
            super(itemView);

            view = itemView;
            this.listener = listener;
            imageView = (ImageView) itemView.findViewById(R.id.bill_provider_image);
            textViewName = (TextView) itemView.findViewById(R.id.bill_provider_name);
            itemView.setSelected(true);
        }


        public void bind(final BillAccount current, final int position) {


            // The preselection from the transaction item is applied once, on the first bind.
            if (transactionItemforBillPayment != null && !transactionPreselectionApplied) {
                transactionPreselectionApplied = true;

                // The chain runs from transaction item to supplier, then to provider type, then to
                // the account whose id equals that provider type's id.
                SupplierModel fetchSupplier = TransactionHelper.fetchSupplier(transactionItemforBillPayment);
                if (fetchSupplier != null) {
                    ProviderTypeModel fetchProviderType = TransactionHelper.fetchProviderType(fetchSupplier);
                    BillAccount providerType = getProviderType(fetchProviderType.getProviderType_id());

                    if (providerType != null) {


                        // Clearing "other" together with storing the account lets the highlight
                        // check below match this account's row.
                        listener.setSelectedAccount(providerType);
                        listener.setOtherSelected(false);

                        ArrayList<VPSProvider> providersFrom = getProvidersFrom(providerType);

                        // Stores the account's suppliers in the listener so the supplier list can
                        // be built from them.
                        listener.setCurrentAccountProviders(providersFrom);


                    }
                }
            }
            // A row is highlighted only when an account is selected, "other" is not, and the names
            // match ignoring case. For example, a selected "Loans" highlights a row named "LOANS".
            // With "other" selected, no row is highlighted.
            if (listener.getSelectedAccount() != null && !listener.isOtherSelected() && listener.getSelectedAccount().getBillAccount_name().equalsIgnoreCase(current.getBillAccount_name())) {

                view.setBackgroundColor(0xfff2f2f2);
            } else {
                view.setBackgroundColor(ctx.getResources().getColor(R.color.white_backround));
            }

            // Matching uses the lower-cased name, so "Healthcare" hits the "healthcare" case. Any
            // name not listed, such as "Insurance", gets the default icon.
            switch (current.getBillAccount_name().toLowerCase()) {

                case "municipality": {
                    imageView.setImageResource(R.drawable.ic_carbon_utilities);

                    break;
                }
                case "retail & service": {
                    imageView.setImageResource(R.drawable.ic_check_square_color);

                    break;
                }
                case "healthcare": {
                    imageView.setImageResource(R.drawable.ic_medical_services);
                    break;
                }
                case "loans": {
                    imageView.setImageResource(R.drawable.ic_loans);

                    break;
                }
                case "funeral plans & policies": {
                    imageView.setImageResource(R.drawable.ic_funeral);

                    break;
                }
                case "property rentals": {
                    imageView.setImageResource(R.drawable.ic_loan);
                    break;
                }
                case "cellular": {
                    imageView.setImageResource(R.drawable.ic_go_cellular);

                    break;
                }
                default: {
                    imageView.setImageResource(R.drawable.ic_other_accounts);

                    break;
                }
            }

            textViewName.setText(current.getBillAccount_name());

            // Captures this holder so the click listener can highlight its own row view.
            final MyViewHolder holder = this;


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The analytics event is sent before any selection changes. The account name
                    // is its action and the agent id is its label.
                    Tracker tracker = Helper.getTracker(getCtx(BillAccountAdapter.this));
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getCtx(BillAccountAdapter.this).getResources().getString(R.string.bill_purchase) + " - UI/UX")
                            .setLabel(new Prefs(getCtx(BillAccountAdapter.this)).getQAgentId())
                            .setAction(current.getBillAccount_name())
                            .build());


                    // The selection is stored before notifyDataSetChanged, so the rebind
                    // highlights this row and resets every other row to the plain background.
                    listener.setOtherSelected(false);


                    listener.setSelectedAccount(current);


                    notifyDataSetChanged();
                    // Highlights the tapped row at once instead of waiting for the rebind.
                    holder.view.setBackgroundColor(0xfff2f2f2);

                    ArrayList<VPSProvider> providersFrom = getProvidersFrom(current);
                    listener.setCurrentAccountProviders(providersFrom);


                    // In BillTabAdapter's page order, index 1 is the Supplier page.
                    listener.moveToTab(1);

                }
            });
        }

        /**
         * Returns the account's own supplier list only when its id appears among
         * TransactionHelper.getProviderTypes(); otherwise it returns a new empty list. With
         * provider type ids {2, 4}, an account with id 4 yields its suppliers, while one with id 9
         * yields an empty list.
         */
        private ArrayList<VPSProvider> getProvidersFrom(BillAccount current) {


            for (int i = 0; i < TransactionHelper.getProviderTypes().size(); i++) {

                if (current.getBillAccount_id() == TransactionHelper.getProviderTypes().get(i).getBillAccount_id()) {

                    return current.getLstSuppliers();

                }


            }


            return new ArrayList<VPSProvider>();
        }


    }


    /**
     * Static accessor for the transaction item held by an adapter instance.
     */
    public static TransactionItemforBillPayment getTransactionItem(BillAccountAdapter adapter) {
        return adapter.transactionItemforBillPayment;
    }


    /**
     * Static accessor the row holders use to reach the adapter's context for resources,
     * preferences and the tracker.
     */
    public static Context getCtx(BillAccountAdapter adapter) {
        return adapter.ctx;
    }

    /**
     * Scans TransactionHelper.getProviderTypes() in order and returns the first entry whose id
     * equals the argument.
     */
    public BillAccount getProviderType(int id) {
        for (int i = 0; i < TransactionHelper.getProviderTypes().size(); i++) {

            int billAccount_id = TransactionHelper.getProviderTypes().get(i).getBillAccount_id();
            if (id == TransactionHelper.getProviderTypes().get(i).getBillAccount_id()) {
                return TransactionHelper.getProviderTypes().get(i);
            }
        }
        // When no entry matches, the caller gets a new, empty BillAccount rather than null.
        return new BillAccount();
    }


}
