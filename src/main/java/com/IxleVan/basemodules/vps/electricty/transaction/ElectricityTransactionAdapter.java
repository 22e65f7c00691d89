/*
 * Shows paged electricity purchase records in a RecyclerView and opens a detail screen when a row
 * is tapped. The paging library feeds pages through submitList, and rows are compared with the
 * DIFF_UTIL callback. onCreateViewHolder inflates one row layout, and onBindViewHolder passes each
 * record to its holder's bind. bind fills the row's text and sets a click listener. The listener
 * turns the record into a TransactionItem and passes it, with the FragmentSwitcher given at
 * construction, to the preview fragment.
 */
package com.IxleVan.basemodules.vps.electricty.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.vps.electricty.transaction.model.ElectricityTransactionModel;
import com.IxleVan.basemodules.vps.electricty.transaction.model.Net1Token;
import com.IxleVan.basemodules.vps.electricty.transaction.model.VendResponse;
import com.IxleVan.basemodules.vps.fragments.ElectricityRecentPreviewFragment;
import com.IxleVan.basemodules.vps.models.TransactionItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * This class is responsible for displaying list of transaction objects
 * in a recycler view.
 */
public class ElectricityTransactionAdapter extends PagedListAdapter<ElectricityTransactionModel, ElectricityTransactionAdapter.ElectricityViewHolder> {


    /**
     * Diff rules for the paging list: two rows are the same item only when they are the same
     * object, and their contents match when transactionRef compares equal with ==.
     */
    private static final DiffUtil.ItemCallback<ElectricityTransactionModel> DIFF_UTIL = new DiffUtil.ItemCallback<ElectricityTransactionModel>() {

        @Override
        public boolean areItemsTheSame(ElectricityTransactionModel oldItem,
                                       ElectricityTransactionModel newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(ElectricityTransactionModel oldItem,
                                          ElectricityTransactionModel newItem) {
            return oldItem.transactionRef == newItem.transactionRef;
        }
    };

    private final Context context;
    private FragmentSwitcher fragmentSwitcher;

    /**
     * The context is used only to get a LayoutInflater for rows; fragmentSwitcher is passed on to
     * the preview fragment opened on tap.
     */
    public ElectricityTransactionAdapter(Context context, FragmentSwitcher fragmentSwitcher) {
        super(DIFF_UTIL);
        this.context = context;
        this.fragmentSwitcher = fragmentSwitcher;
    }

    @Override
    public ElectricityViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.listview_row_vps_transactions, parent, false);
        return new ElectricityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ElectricityViewHolder holder, int position) {
        ElectricityTransactionModel model = getItem(position);
        holder.bind(model);
    }

    public class ElectricityViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final TextView label;
        private final TextView date;
        private final TextView amount;
        private final TextView type;
        private final TextView provider;

        public ElectricityViewHolder(View view) {
            super(view);
            this.view = view;
            this.label = view.findViewById(R.id.vps_label);
            this.provider = view.findViewById(R.id.vps_provider);
            this.type = view.findViewById(R.id.vps_providertype);
            this.date = view.findViewById(R.id.vps_trans_date);
            this.amount = view.findViewById(R.id.vps_amount);
        }

        /**
         * Fills a row from one record and replaces the row's click listener, because a recycled
         * row is bound again for other records.
         */
        private void bind(ElectricityTransactionModel model) {

            //update label with provider Name
            label.setText(model.providerName.toUpperCase().substring(0, 1));

            // set provide name here
            provider.setText(model.providerName);

            // set transaction price
            String price = String.format("R%s", model.amount);
            // The amount's string form follows the letter R, so an amount printed as 150 shows as
            // R150, with no rounding or currency formatting.
            amount.setText(price);

            // set purchase type
            if (model.status.equalsIgnoreCase("Failed")) {
                // The status test ignores case, so FAILED and failed both add the Failed suffix;
                // any other status shows the plain label.
                type.setText("Pre-Paid Electricity - Failed");
            } else {
                type.setText("Pre-Paid Electricity");
            }

            //set data transaction
            try {

                // parsing dateCreated response
                final String IN = "yyyy-MM-dd HH:mm:ss";
                // createdOn must be year-month-day followed by a 24-hour time; a value in any
                // other shape throws ParseException, and the row falls back to N/A.
                final SimpleDateFormat in = new SimpleDateFormat(IN);
                final Date dateObj = in.parse(model.createdOn);

                // formatting dateCreated to dd MMM yyyy
                final String OUT = "dd MMM yyyy";
                // The output drops the time and puts the default locale's short month name between
                // the day and the year.
                final SimpleDateFormat out = new SimpleDateFormat(OUT);
                String formattedDate = out.format(dateObj);

                // updating dateCreated view
                date.setText(formattedDate);

            } catch (final ParseException | NullPointerException e) {
                e.getMessage();
                // Reached when createdOn is null or does not match the input pattern; the row
                // shows N/A instead of failing the bind.
                date.setText("N/A");
            }

            // The listener captures this row's record, so a tap opens details for the record last
            // bound to the row.
            view.setOnClickListener(button -> {
                TransactionItem transactionItem =
                        constructTransactionItem(model);
                ElectricityRecentPreviewFragment fragment2 =
                        ElectricityRecentPreviewFragment.getInstance(
                                fragmentSwitcher,
                                transactionItem
                        );
                fragmentSwitcher.openFragment(fragment2);
            });
        }

        /**
         * Copies the list record into the TransactionItem that the preview screen reads;
         * transactionRef becomes a string, and vend details are copied only when a vend response
         * exists.
         */
        private TransactionItem constructTransactionItem(
                ElectricityTransactionModel model) {
            TransactionItem item = new TransactionItem();
            item.setMsisdn(model.msisdn);
            item.setAmount(model.amount);
            item.setDateCreated(model.createdOn);
            item.setStatus(model.status);
            item.setTransactionRef(String.valueOf(model.transactionRef));
            item.setProductCode(model.providerCode);
            item.setProductName(model.providerName);
            VendResponse vendResponse = model.vendResponse;
            if (vendResponse != null) {

                // updating meter number
                if (vendResponse.meterNumber != null) {
                    item.setMeterNumber(vendResponse.meterNumber);
                } else {
                    // An empty string rather than null keeps the Meter Number row on the preview,
                    // since addTextView skips only null values.
                    item.setMeterNumber("");
                }

                if (model.vendResponse.tokens != null) {
                    item.setHasToken(true);
                    // Each token becomes a four-line block followed by a blank line; with two
                    // tokens, the text holds two such blocks one after the other.
                    StringBuilder builder = new StringBuilder();
                    List<Net1Token> net1Tokens = model.vendResponse.tokens.net1Token;
                    for (Net1Token net1Token : net1Tokens) {
                        builder.append("Description: ")
                                .append(net1Token.description)
                                .append("\n")
                                .append("Amount: R")
                                .append(net1Token.amount)
                                .append("\n")
                                .append("Units: ")
                                .append(net1Token.units)
                                .append("\n")
                                .append("Code: ")
                                .append(net1Token.code)
                                .append("\n\n");
                    }
                    // An empty token list leaves the builder empty, so no slip text is stored even
                    // though hasToken is already true.
                    if (builder.length() > 0) {
                        item.getAttributes().put("GeneratedVendSlip", builder.toString());
                    }
                }

                // Runs after the token text is stored and uses the same key, so a vend slip from
                // the response replaces the text built from tokens.
                if (model.vendResponse.vendSlip != null) {
                    item.getAttributes().put("GeneratedVendSlip", model.vendResponse.vendSlip);
                }
            }
            return item;
        }
    }

}
