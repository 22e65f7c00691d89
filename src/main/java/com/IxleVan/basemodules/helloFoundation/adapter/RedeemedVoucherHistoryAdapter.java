/*
 * Shows pages of redeemed-voucher history in a RecyclerView, one row per record with its PIN, time
 * and reference, amount, and a status colour and icon. The paging base class feeds items through
 * DIFF_CALLBACK. onCreateViewHolder inflates a row into an ItemViewerHolder, and onBindViewHolder
 * hands the item at a position to that holder's bind. Each holder remembers the status styling its
 * layout started with, so bind can restore it when a recycled row moves from a pending record to a
 * redeemed one.
 */
package com.IxleVan.basemodules.helloFoundation.adapter;

import logging.AppLogger;
import app.motion.StringFormatter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.helloFoundation.model.Redeemvoucherhistory200responseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RedeemedVoucherHistoryAdapter
        extends PagedListAdapter<
                Redeemvoucherhistory200responseData, RedeemedVoucherHistoryAdapter.ItemViewerHolder> {

    private LayoutInflater inflater;
    /**
     * Items match only when they are the same object reference, so a reload that produces new but
     * equal objects is diffed as removals and insertions. The contents check, reached only for
     * matched pairs, compares PIN values with equals.
     */
    private static final DiffUtil.ItemCallback<Redeemvoucherhistory200responseData> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<Redeemvoucherhistory200responseData>() {
                /**
                 * Called to check whether two objects represent the same item.
                 */
                @Override
                public boolean areItemsTheSame(
                        @NonNull Redeemvoucherhistory200responseData oldItem,
                        @NonNull Redeemvoucherhistory200responseData newItem) {
                    return oldItem == newItem;
                }

                /**
                 * Called to check whether two items have the same data.
                 */
                @Override
                public boolean areContentsTheSame(
                        @NonNull Redeemvoucherhistory200responseData oldItem,
                        @NonNull Redeemvoucherhistory200responseData newItem) {
                    return oldItem.getPin().equals(newItem.getPin());
                }
            };

    private Context context;

    public RedeemedVoucherHistoryAdapter(Context context, LayoutInflater inflater) {
        super(DIFF_CALLBACK);
        this.inflater = inflater;
        this.context = context;
    }

    @NonNull
    @Override
    public RedeemedVoucherHistoryAdapter.ItemViewerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_redeem_history, parent, false);
        return new ItemViewerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RedeemedVoucherHistoryAdapter.ItemViewerHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class ItemViewerHolder extends RecyclerView.ViewHolder {

        private TextView textViewVoucherPin;
        private TextView textViewRedeemedDate;
        private TextView textViewAmount;
        private TextView textViewStatus;
        private ImageView imageViewStatus;
        /**
         * Captured from the freshly inflated layout before any bind, so redeemed rows can be reset
         * to the original text colours and icon after a recycled view was styled as pending.
         */
        private final ColorStateList defaultStatusColors;
        private final Drawable defaultStatusDrawable;

        private ItemViewerHolder(@NonNull View itemView) {
            super(itemView);
            textViewVoucherPin = itemView.findViewById(R.id.textViewVoucherPin);
            textViewRedeemedDate = itemView.findViewById(R.id.textViewRedeemedDate);
            textViewAmount = itemView.findViewById(R.id.textViewAmount);
            textViewStatus = itemView.findViewById(R.id.textViewStatus);
            imageViewStatus = itemView.findViewById(R.id.imageViewStatus);
            defaultStatusColors = textViewStatus.getTextColors();
            defaultStatusDrawable = imageViewStatus.getDrawable();
        }

        private String getFormattedDate(Redeemvoucherhistory200responseData data) {
            // Starts as the current time, so if parsing the redeemed date throws ParseException,
            // the row shows the moment of binding instead of failing.
            Date date = new Date();
            try {
                date = Helper.getDateForQRechargeHistory(data.getRedeemedDate());
            } catch (ParseException e) {
                AppLogger.d("ParseException ", e + "");
            }
            // Day-month-year with 24-hour time in the default locale, followed by a separator and
            // the reference; for a refId of 42 the text ends in " | Ref: 42".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            String formattedDate = simpleDateFormat.format(date);
            return String.format(Locale.getDefault(), "%s | Ref: %d", formattedDate, data.getRefId());
        }

        public void bind(Redeemvoucherhistory200responseData data) {
            // Any isRedeemed value other than 1, such as 0, gets the red text and the in-progress
            // icon. Both branches set the colour and the icon, so no styling carries over from the
            // row's previous item.
            if (data.getIsRedeemed() != 1) {
                textViewStatus.setTextColor(context.getResources().getColor(R.color.prominent_red));
                imageViewStatus.setImageDrawable(context.getDrawable(R.drawable.in_progress_status));
            } else {
                textViewStatus.setTextColor(defaultStatusColors);
                imageViewStatus.setImageDrawable(defaultStatusDrawable);
            }

            textViewVoucherPin.setText(data.getPin());
            textViewRedeemedDate.setText(getFormattedDate(data));
            String finalAmount = StringFormatter.concat("Amount: R", data.getAmount());
            textViewAmount.setText(finalAmount);
        }
    }
}
