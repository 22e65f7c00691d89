/*
 * Shows a paged transaction history in a RecyclerView. Each row holds the SIM serial, a
 * reformatted recharge date, and the first payment as a rand amount followed by the network name.
 * Rows are taken from the PagedList through getItem. DIFF_CALLBACK decides which rows the list
 * differ treats as moved or changed when a new list is submitted.
 */
package com.IxleVan.basemodules.xtendaBonus.Adapter;

import logging.AppLogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaTransactionHistoryResponseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XtendaNetworkTransactionHistoryAdapter extends PagedListAdapter<XtendaTransactionHistoryResponseData, XtendaNetworkTransactionHistoryAdapter.ItemViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    public XtendaNetworkTransactionHistoryAdapter(Context context, LayoutInflater layoutInflater) {
        super(DIFF_CALLBACK);
        this.inflater = layoutInflater;
        this.context = context;
    }

    /**
     * Items count as the same only when they are the same object, so an equal-valued object from a
     * reloaded page is treated as a new item. Contents are compared by SIM serial alone, so a
     * change in date or payment with the same serial is not redrawn.
     */
    private static final DiffUtil.ItemCallback<XtendaTransactionHistoryResponseData> DIFF_CALLBACK = new DiffUtil.ItemCallback<XtendaTransactionHistoryResponseData>() {
        @Override
        public boolean areItemsTheSame(XtendaTransactionHistoryResponseData oldItem, XtendaTransactionHistoryResponseData newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(final XtendaTransactionHistoryResponseData oldItem,
                                          final XtendaTransactionHistoryResponseData newItem) {
            return oldItem.getSimSerial().equals(newItem.getSimSerial());
        }
    };


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // getItem can return null for a placeholder while a page is still loading, and bind
        // tolerates that.
        holder.bind(getItem(position), holder);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_transaction_history_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        private TextView textViewSimSerialNumber;
        private TextView textViewDateDetails;
        private TextView textViewRechargeInformation;


        private ItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.textViewSimSerialNumber = view.findViewById(R.id.text_view_transaction_history_sim_serial_number);
            this.textViewDateDetails = view.findViewById(R.id.text_view_transaction_history_date_details);
            this.textViewRechargeInformation = view.findViewById(R.id.text_view_transaction_history_recharge_information);
        }

        /**
         * Formats the recharge date of a transaction for display
         */
        private String formatDateDisplay(String strDate) {
            // If parsing throws, the exception is logged and the date is shown as received.
            Date date = null;
            try {
                date = Helper.getDateForQRechargeHistory(strDate);
            } catch (ParseException e1) {
                AppLogger.d("ParseException ", e1.getMessage());
                return "Recharge Date: " + strDate;
            }
            // HH is the 24-hour field, so 14:30 prints as 14:30. The default locale and time zone
            // apply.
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            String finalDate = df.format(date);

            return "Recharge Date: " + finalDate;

        }

        /**
         * Shows the SIM serial, recharge date and recharge amount of a transaction
         *
         * @param data view data
         */
        public void bind(final XtendaTransactionHistoryResponseData data, final ItemViewHolder itemViewHolder) {

            // Rows with null data or a null network are left unchanged.
            if (data != null && data.getNetwork() != null) {
                textViewSimSerialNumber.setText(context.getResources().getString(R.string.sim_serial_number) + ": " + data.getSimSerial());
                textViewDateDetails.setText(formatDateDisplay(data.getRechargedDate()));
                // The first payment must be numeric text. Null or non-numeric input makes
                // Float.parseFloat throw, and nothing here catches it. For example, "25.5" becomes
                // 25.5f before Helper formats it.
                textViewRechargeInformation.setText(context.getResources().getString(R.string.poupp_rand) + Helper.getFormattedPrice(Float.parseFloat(data.getFirstPayment())) + " " + data.getNetwork());
            }

        }
    }
}
