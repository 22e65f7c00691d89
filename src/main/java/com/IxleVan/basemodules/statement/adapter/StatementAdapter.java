/*
 * Shows a list of statement transactions in a RecyclerView, one row per list entry, each inflated
 * from the transaction item layout. Binding a row fills in the time of day, the description and a
 * signed, colored amount. Tapping a row builds a details fragment for that transaction and hands
 * it to the shared fragment switcher. The constructor keeps the caller's list reference, so
 * getItemCount and binding read whatever that list holds when the RecyclerView asks.
 */
package com.IxleVan.basemodules.statement.adapter;

import logging.BarcodeLogger;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.statement.fragment.TransactionDetailsFragment;
import com.IxleVan.basemodules.statement.models.StatementTransaction;

import java.text.SimpleDateFormat;
import java.util.List;

public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.MyViewHolder> {
    private List<StatementTransaction> statementTransactions;
    private final FragmentSwitcher fragmentSwitcher;
    private LayoutInflater inflater;
    private Context context;

    public StatementAdapter(Context context, List<StatementTransaction> statementTransactions, FragmentSwitcher fragmentSwitcher) {
        this.statementTransactions = statementTransactions;
        this.fragmentSwitcher = fragmentSwitcher;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return statementTransactions.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StatementTransaction transaction = statementTransactions.get(position);
        holder.bind(transaction,position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.itemview_transaction, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView txtTransactionTime;
        TextView txtTransactionDescription;
        TextView txtTransactionAmount;
        /**
         * Captured in the constructor, before any bind changes the color, so rows not of type c
         * can get the layout's own colors back after a holder has shown a success-colored amount.
         */
        private final ColorStateList defaultAmountColors;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            txtTransactionTime = view.findViewById(R.id.txtTransactionTime);
            txtTransactionDescription = view.findViewById(R.id.txtTransactionDescription);
            txtTransactionAmount = view.findViewById(R.id.txtTransactionAmount);
            defaultAmountColors = txtTransactionAmount.getTextColors();
            // The row is marked selected once, at creation, and bind never changes this.
            view.setSelected(true);
        }

        public void bind(final StatementTransaction item, final int position) {

            // A null description leaves the text view as it is.
            if(item.getDescription()!=null) {
                txtTransactionDescription.setText(item.getDescription());
            }
            if(item.getDatetime()!=null){
                try {
                    // Gives 24-hour time with seconds, such as 14:05:09. Any exception while
                    // formatting is logged, and the time text is left unchanged.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    txtTransactionTime.setText(timeFormat.format(item.getDatetime()));
                } catch (Exception ex) {
                    BarcodeLogger.logException(ex,"","StatementAdapter");
                }
            }


            // Only a null symbol falls back to an empty string; the currency configuration and the
            // amount themselves must not be null here.
            final String currencySymbol = item.getCurrencyConfiguration().getCurrencySymbol() != null ? item.getCurrencyConfiguration().getCurrencySymbol():"";
            // The amount is formatted as the double it was read as, keeping its cents.
            final String nf_out = Helper.getFormattedPrice(item.getAmount().doubleValue());
            // Type c, in either case, shows the plain amount in the success color. Any other type
            // gets a leading "- " and the default colors, so symbol "$" gives "- $ " followed by
            // Helper's formatting. getType must not return null.
            if (item.getType().equalsIgnoreCase("c")) {
                txtTransactionAmount.setText(currencySymbol + " " + nf_out);
                txtTransactionAmount.setTextColor(ContextCompat.getColor(context, R.color.colorSuccess));
            }else{
                txtTransactionAmount.setText("- " + currencySymbol + " " + nf_out);
                txtTransactionAmount.setTextColor(defaultAmountColors);
            }
            // The listener is replaced on every bind and captures that bind's item, so a recycled
            // row opens the transaction it currently shows.
            view.setOnClickListener(v -> {
                TransactionDetailsFragment fragment = TransactionDetailsFragment.newInstance(fragmentSwitcher, item);
                fragmentSwitcher.openFragment(fragment);
            });
        }
    }
}
