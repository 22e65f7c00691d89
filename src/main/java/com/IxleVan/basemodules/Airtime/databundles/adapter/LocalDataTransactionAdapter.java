/*
 * Feeds paged local data bundle transactions into a RecyclerView. Each row shows the bundle name,
 * the network with the cost, the recipient, a reformatted creation date and a status coloured by
 * outcome. PagedListAdapter supplies rows through getItem, and DIFF_CALLBACK decides which rows
 * count as unchanged when a new page list arrives. Each holder reformats its date on bind. If
 * parsing fails, it falls back to the raw string.
 */
package com.IxleVan.basemodules.Airtime.databundles.adapter;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleTransactionResponseData;
import com.IxleVan.basemodules.core.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalDataTransactionAdapter extends PagedListAdapter<LocalDataBundleTransactionResponseData, LocalDataTransactionAdapter.MyViewHolder> {

    /**
     * areItemsTheSame compares object references, so an item is the same only when it is the same
     * instance. A reloaded list with new instances is treated as entirely new rows.
     * areContentsTheSame then compares only the createdAt strings.
     */
    private static final DiffUtil.ItemCallback<LocalDataBundleTransactionResponseData> DIFF_CALLBACK = new DiffUtil.ItemCallback<LocalDataBundleTransactionResponseData>() {
        @Override
        public boolean areItemsTheSame(LocalDataBundleTransactionResponseData oldItem, LocalDataBundleTransactionResponseData newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(LocalDataBundleTransactionResponseData oldItem, LocalDataBundleTransactionResponseData newItem) {
            // Requires the old item's createdAt to be non-null. Otherwise calling equals on it
            // throws NullPointerException.
            return oldItem.getCreatedAt().equals(newItem.getCreatedAt());
        }
    };
    private final LayoutInflater inflater;
    /**
     * Passed to every holder for resolving status colours.
     */
    private Context context;

    public LocalDataTransactionAdapter(Context context, LayoutInflater inflater) {
        super(DIFF_CALLBACK);
        this.inflater = inflater;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // getItem can return null for a placeholder row in a paged list. bind handles that case by
        // returning before it changes anything.
        holder.bind(getItem(position), holder);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.data_transaction_item, parent, false);
        return new MyViewHolder(view, context);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView textviewDataBundleName;
        private final TextView textviewOperatorName;
        private final TextView textviewRecipient;
        private final TextView textviewDateCreated;
        private final TextView textViewStatus;
        private final View view;
        private Context context;

        public MyViewHolder(View itemView, Context context) {
            super(itemView);
            this.view = itemView;
            this.context = context;
            textviewDateCreated = itemView.findViewById(R.id.textview_date_time);
            textviewDataBundleName = itemView.findViewById(R.id.textview_data_bundle_name);
            textviewOperatorName = itemView.findViewById(R.id.textview_operator_name);
            textviewRecipient = itemView.findViewById(R.id.textview_recipient);
            textViewStatus = itemView.findViewById(R.id.text_view_status);
        }

        /**
         * Parses with Helper.getDateForQRechargeHistory. When that throws ParseException, the
         * method logs it and shows the raw string after the "Recharge Date: " prefix. Otherwise it
         * shows the date as two-digit day, month and four-digit year, then 24-hour hours and
         * minutes, separated as in the pattern below.
         */
        private String formatDateDisplay(String resultDate) {
            Date transactionDate = null;
            try {
                transactionDate = Helper.getDateForQRechargeHistory(resultDate);
            } catch (ParseException e) {
                AppLogger.d("ParseException ", e.getMessage());
                return "Recharge Date: " + resultDate;
            }
            // Formatted in the device's default locale, so digits and calendar follow that locale.
            SimpleDateFormat originalDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            String newDateStr = originalDateFormat.format(transactionDate);
            return "Recharge Date: " + newDateStr;

        }

        public void bind(final LocalDataBundleTransactionResponseData mResponse, MyViewHolder holder) {

            // A null item or a null network returns before any view is touched, so such a row
            // keeps whatever its views already show.
            if (mResponse != null && mResponse.getNetwork() != null) {
                // The network name, " | R", then the cost with no space after the R.
                String operatorAndCost = mResponse.getNetwork() + " | R" + mResponse.getCost();
                textviewRecipient.setText(mResponse.getRecipient());
                textviewDateCreated.setText(formatDateDisplay(mResponse.getCreatedAt()));
                textviewDataBundleName.setText(mResponse.getDataBundle());
                textviewOperatorName.setText(operatorAndCost);
            } else {
                return;
            }
            // A String switch compares with equals, so the matching is exact and case-sensitive.
            // "Success" is shown in the primary colour, "Failed" and "Fail" in the error colour,
            // and any other status, for example "success" or "Pending", in orange.
            switch (mResponse.getStatus()) {
                case "Success": {
                    textViewStatus.setText(mResponse.getStatus());
                    textViewStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
                break;

                case "Failed":
                case "Fail": {
                    textViewStatus.setText(mResponse.getStatus());
                    textViewStatus.setTextColor(ContextCompat.getColor(context, R.color.errorColor));
                }
                break;

                // The last branch, so it needs no break. The status text is still shown as
                // received.
                default: {
                    textViewStatus.setText(mResponse.getStatus());
                    textViewStatus.setTextColor(ContextCompat.getColor(context, R.color.colorOrange));
                }

            }
        }
    }
}
