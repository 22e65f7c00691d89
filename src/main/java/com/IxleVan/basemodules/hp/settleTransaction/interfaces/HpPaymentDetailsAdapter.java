/*
 * Fills a RecyclerView with one title/detail row per PaymentDetails entry. A row is hidden when
 * its detail is null or "0", or when the payment fee detail is empty. The transaction amount is
 * shown as a formatted price with an "R " prefix. Each holder records its view's original
 * visibility, padding and height limits, and every bind restores them first, so collapsing one row
 * never leaks into a recycled one.
 */
package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.hp.settleTransaction.model.PaymentDetails;

import java.util.List;

public class HpPaymentDetailsAdapter extends RecyclerView.Adapter<HpPaymentDetailsAdapter.MyViewHolder> {

    private List<PaymentDetails> paymentDetailsList;
    private LayoutInflater inflater;
    private Context mContext;

    public HpPaymentDetailsAdapter(Context context, List<PaymentDetails> items) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.paymentDetailsList = items;
    }

    @Override
    public int getItemCount() {
        return paymentDetailsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HpPaymentDetailsAdapter.MyViewHolder holder, int position) {
        PaymentDetails details = paymentDetailsList.get(position);
        // Undoes any collapse left from the row this holder showed before; without it, a reused
        // hidden row would stay hidden.
        holder.restoreLayout();
        holder.textViewTitle.setText(details.getPayment_fee_title());
        // Only null and "0" (case-insensitive) fall to the hiding branch, so an empty string
        // passes this check and reaches the title cases below.
        if (paymentDetailsList.get(position).getPayment_fee_detail() != null && !paymentDetailsList.get(position).getPayment_fee_detail().equalsIgnoreCase("0")) {
            if (details.getPayment_fee_title().equalsIgnoreCase(mContext.getResources().getString(R.string.transaction_amount))) {
                // Float.valueOf throws NumberFormatException if the amount text is not numeric.
                holder.textViewDetails.setText("R " +Helper.getFormattedPrice(Float.valueOf(details.getPayment_fee_detail())));
            } else if (details.getPayment_fee_title().equalsIgnoreCase(mContext.getResources().getString(R.string.payment_fee))) {
                // Example: a payment fee row with detail "" is collapsed, while any other title
                // with "" just shows empty text.
                if (details.getPayment_fee_detail().equalsIgnoreCase("")) {
                    // to hide the layout from the view
                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.setPadding(0, 0, 0, 0);
                    // setHeight fixes both the minimum and maximum height, which is why
                    // restoreHeights puts both limits back.
                    holder.textViewTitle.setHeight(0);
                    holder.textViewDetails.setHeight(0);
                } else {
                    holder.textViewDetails.setText(details.getPayment_fee_detail());
                }
            } else {
                holder.textViewDetails.setText(details.getPayment_fee_detail());
            }
        } else {
            // to hide the layout from the view
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setPadding(0, 0, 0, 0);
            holder.textViewTitle.setHeight(0);
            holder.textViewDetails.setHeight(0);
        }
    }

    @Override
    public HpPaymentDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.hp_item_row_payment_details, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Returns the base adapter's default id, which is RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewTitle;
        private TextView textViewDetails;
        /**
         * These four fields snapshot the freshly inflated view's layout state so restoreLayout can
         * bring it back.
         */
        private final int visibility;
        private final int[] padding;
        private final int[] titleHeights;
        private final int[] detailsHeights;

        public MyViewHolder(View view) {
            super(view);
            textViewTitle = view.findViewById(R.id.paymentTitle);
            textViewDetails = view.findViewById(R.id.paymentDetails);
            visibility = view.getVisibility();
            padding = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
            titleHeights = heightsOf(textViewTitle);
            detailsHeights = heightsOf(textViewDetails);
        }

        private int[] heightsOf(TextView v) {
            // The order is min height, min lines, max height, max lines, and restoreHeights reads
            // them by these indices.
            return new int[]{v.getMinHeight(), v.getMinLines(), v.getMaxHeight(), v.getMaxLines()};
        }

        private void restoreHeights(TextView v, int[] h) {
            // getMinHeight and getMaxHeight return -1 when the limit was set in lines. So a layout
            // with minLines 2 stores {-1, 2, ...} and gets setMinLines(2) back.
            if (h[0] >= 0) v.setMinHeight(h[0]); else v.setMinLines(h[1]);
            if (h[2] >= 0) v.setMaxHeight(h[2]); else v.setMaxLines(h[3]);
        }

        private void restoreLayout() {
            itemView.setVisibility(visibility);
            itemView.setPadding(padding[0], padding[1], padding[2], padding[3]);
            restoreHeights(textViewTitle, titleHeights);
            restoreHeights(textViewDetails, detailsHeights);
        }
    }
}
