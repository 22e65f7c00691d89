/*
 * Shows paged HP transaction records in a RecyclerView. The PagedListAdapter superclass diffs
 * submitted lists with DIFF_UTIL and asks for rows as they come into view. onCreateViewHolder
 * inflates one card per row. The holder then copies each record's status, reference number,
 * formatted amount and creation date into that card's text views.
 */
package com.IxleVan.basemodules.hp.settleTransaction.transaction;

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
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.model.HpTransactionModel;

import java.util.Locale;

public class HpTransactionAdapter extends PagedListAdapter<HpTransactionModel, HpTransactionAdapter.HpViewHolder> {
    /**
     * The superclass uses these two checks to work out changes between an old and a newly
     * submitted PagedList off the main thread, instead of redrawing every row.
     */
    private static final DiffUtil.ItemCallback<HpTransactionModel> DIFF_UTIL = new DiffUtil.ItemCallback<HpTransactionModel>() {
        @Override
        public boolean areItemsTheSame(HpTransactionModel oldItem, HpTransactionModel newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull HpTransactionModel oldItem, @NonNull HpTransactionModel newItem) {
            return oldItem.id == newItem.id;
        }
    };
    /**
     * Held only to get a LayoutInflater in onCreateViewHolder.
     */
    private final Context context;

    public HpTransactionAdapter(Context context) {
        super(DIFF_UTIL);
        this.context = context;
    }


    @Override
    public void onBindViewHolder(@NonNull HpViewHolder holder, int position) {
        HpTransactionModel item = getItem(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public HpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.settle_transaction_card_design, parent, false);
        return new HpViewHolder(view);
    }

    public class HpViewHolder extends RecyclerView.ViewHolder {
        private final TextView transactionDate;
        private final TextView amountPaid;
        private final TextView hpRefNo;
        private final TextView settlementStatus;

        public HpViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder here, so bind, which runs each time a holder
            // is reused for another row, only has to set text.
            this.transactionDate = itemView.findViewById(R.id.transactionDate);
            this.amountPaid = itemView.findViewById(R.id.amountPaid);
            this.hpRefNo = itemView.findViewById(R.id.hpRefNo);
            this.settlementStatus = itemView.findViewById(R.id.settlementStatus);
        }

        private void bind(HpTransactionModel item) {
            String format = String.format(Locale.getDefault(),
                    "R%s", Helper.getFormattedPrice(item.amount));
            settlementStatus.setText(item.settlementStatus);
            hpRefNo.setText(item.hPReferenceNumber);
            amountPaid.setText(format);
            transactionDate.setText(item.createdAt);
        }
    }
}
