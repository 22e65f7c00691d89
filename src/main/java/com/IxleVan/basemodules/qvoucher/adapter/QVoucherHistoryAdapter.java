/*
 * Renders a paged list of voucher purchase records as rows of the dashboard_stores_item layout.
 * The paging base class hands each item to onBindViewHolder, which passes it to the holder's bind.
 * bind fills in the phone number, a formatted date with its reference, an amount line and the
 * recipient name, then sets the status colour and icon. The context and inflater come from the
 * constructor and are shared by every holder.
 */
package com.IxleVan.basemodules.qvoucher.adapter;

import logging.AppLogger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.qvoucher.models.QVoucherHistoryResponseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QVoucherHistoryAdapter extends PagedListAdapter<QVoucherHistoryResponseData,
        QVoucherHistoryAdapter.ItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The paging base class uses this callback to decide which rows changed when a new list is
     * submitted. areContentsTheSame calls getId on the old item, so a null id there throws.
     */
    private static final DiffUtil.ItemCallback<QVoucherHistoryResponseData> DIFF_CALLBACK = new DiffUtil.ItemCallback<QVoucherHistoryResponseData>() {
        @Override
        public boolean areItemsTheSame(QVoucherHistoryResponseData oldItem, QVoucherHistoryResponseData newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(QVoucherHistoryResponseData oldItem, QVoucherHistoryResponseData newItem) {
            return oldItem.getId().equals(newItem.getId());
        }
    };

    public QVoucherHistoryAdapter(Context context, LayoutInflater layoutInflater) {
        super(DIFF_CALLBACK);
        inflater = layoutInflater;
        this.context = context;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewMsisdn, textViewPurchaseDate, textViewShopName, textViewRecipientName, textViewStatus;
        private ImageView imageViewStatus;
        private Drawable defaultStatusDrawable;
        View view;

        private ItemViewHolder(View v) {
            super(v);
            view = v;
            textViewMsisdn = view.findViewById(R.id.textViewMsisdn);
            textViewPurchaseDate = view.findViewById(R.id.textViewPurchaseDate);
            textViewShopName = view.findViewById(R.id.textViewShopName);
            textViewRecipientName = view.findViewById(R.id.textViewRecipientName);
            textViewStatus = view.findViewById(R.id.textViewStatus);
            imageViewStatus = view.findViewById(R.id.imageViewStatus);
            // This is captured once, when the holder is created, so a recycled row that last
            // showed a pending or failed icon can be returned to the layout's own icon.
            defaultStatusDrawable = imageViewStatus.getDrawable();

        }


        /**
         * Multiplies the parsed unit cost by the quantity before formatting. For example, quantity
         * 3 and cost "25.50" give 76.5, which goes to Helper.getFormattedPrice and gets the prefix
         * "R ". A null or non-numeric cost makes Float.parseFloat throw, and bind does not catch
         * it.
         */
        private String calculateDisplayAmount(int quantity, String cost, String shopName) {
            Locale currentLocale = Locale.getDefault();
            return "Voucher: " + shopName + " | " +  "R " + Helper.getFormattedPrice(Float.parseFloat(cost) * quantity); }

        /**
         * If createdAt cannot be parsed, the exception is only logged and responseDate keeps its
         * initial value, so the row shows the current time instead. The result is the date as
         * day-month-year hour:minute, followed by " | Ref: " and the record id.
         */
        private String getDateDisplayWithReference(String createdAt, int reference) {

            String displayDate = "";
            Date responseDate = new Date();
            try {
                responseDate = Helper.getDateForQRechargeHistory(createdAt);
            } catch (ParseException e) {
                AppLogger.d("ParseException ", "" + e);
            }
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            displayDate = displayFormat.format(responseDate);
            displayDate += " | Ref: " + reference;
            return displayDate;
        }


        /**
         * Returns without touching any view when the item is null, which the paged list yields for
         * positions not loaded yet; the row's views are left as they are.
         */
        public void bind(QVoucherHistoryResponseData responseData, ItemViewHolder itemViewHolder) {
            if (responseData == null) {
                return;
            }
            textViewMsisdn.setText(responseData.getCellPhone());
            textViewPurchaseDate.setText(getDateDisplayWithReference(responseData.getCreatedAt(), responseData.getId().intValue()));
            // getQuantity and getId are unboxed with intValue, so a null quantity here, or a null
            // id above, throws.
            String voucherAmount = calculateDisplayAmount(responseData.getQuantity().intValue(), responseData.getUnitCost(), responseData.getShopName());
            textViewShopName.setText(voucherAmount);
            textViewRecipientName.setText(responseData.getName());

            // A null status throws NullPointerException here. The default case restores the
            // icon the row layout was inflated with.
            switch (responseData.getStatus()) {
                case "pending":
                    textViewStatus.setTextColor(context.getResources().getColor(R.color.orange));
                    imageViewStatus.setImageDrawable(context.getDrawable(R.drawable.ic_arrow_back_black_24dp));
                    break;

                case "failed":
                    textViewStatus.setTextColor(context.getResources().getColor(R.color.quickTeller_color));
                    imageViewStatus.setImageDrawable(context.getDrawable(R.drawable.ic_times_red));
                    break;

                default:
                    textViewStatus.setTextColor(context.getResources().getColor(R.color.green));
                    imageViewStatus.setImageDrawable(defaultStatusDrawable);
                    break;
            }

            // The raw status string is shown as it is; only its colour and icon depend on the
            // switch above.
            textViewStatus.setText(responseData.getStatus());
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // getItem can return null for a position whose page has not loaded when placeholders are
        // enabled; bind returns early in that case.
        holder.bind(getItem(position), holder);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout parameters from the XML take effect.
        View view = inflater.inflate(R.layout.dashboard_stores_item, parent, false);
        return new ItemViewHolder(view);
    }

}
