/*
 * Shows a paged list of airtime transactions as RecyclerView rows. PagedListAdapter fetches each
 * item with getItem and passes it to the view holder, which fills four text views: the recipient's
 * formatted number, the date and reference, the linked-to value with the voucher amount, and a
 * status coloured by its text. The adapter's Context is shared by the inner holders for inflating
 * rows and looking up colours, and DIFF_UTIL decides which rows changed when a new list is
 * submitted.
 */
package com.IxleVan.basemodules.Airtime.transaction;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.transaction.model.AirtimeTransactionModel;

import java.util.Locale;

public class AirtimeTransactionAdapter extends PagedListAdapter<AirtimeTransactionModel, AirtimeTransactionAdapter.AirtimeViewHolder> {
    private final Context context;
    /**
     * areItemsTheSame checks object identity, so a newly parsed copy of the same transaction
     * counts as a different row; areContentsTheSame compares transactionRefNum with equals.
     */
    private static final DiffUtil.ItemCallback<AirtimeTransactionModel> DIFF_UTIL = new DiffUtil.ItemCallback<AirtimeTransactionModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull AirtimeTransactionModel oldItem, @NonNull AirtimeTransactionModel newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull AirtimeTransactionModel oldItem, @NonNull AirtimeTransactionModel newItem) {
            return oldItem.getTransactionRefNum().equals(newItem.getTransactionRefNum());
        }
    };

    public AirtimeTransactionAdapter(Context context) {
        super(DIFF_UTIL);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull AirtimeViewHolder holder, int position) {
        // In PagedListAdapter, getItem also records which position was accessed, and this can
        // cause the next page to load.
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public AirtimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_airtimetransaction, parent, false);
        return new AirtimeViewHolder(view);
    }

    /**
     * The class is not static so that bind can reach the adapter's context for colour lookups.
     */
    public class AirtimeViewHolder extends RecyclerView.ViewHolder {
        private final TextView recipient;
        private final TextView dateRef;
        private final TextView operatorProduct;
        private final TextView status;

        public AirtimeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.recipient = itemView.findViewById(R.id.recipient);
            this.dateRef = itemView.findViewById(R.id.date_and_ref);
            this.operatorProduct = itemView.findViewById(R.id.operator_and_product);
            this.status = itemView.findViewById(R.id.status);
        }

        private void bind(AirtimeTransactionModel model) {
            recipient.setText(formatPhoneNumber(model.getRecipient()));
            var date = "Date: " + model.getTransactionDate();
            var ref = "Ref: " + model.getTransactionRefNum();
            // An amount of 50 becomes "Voucher: R50", and the next lines join the parts into
            // "Date: … | Ref: …" and "<linkedTo> | Voucher: R50".
            var voucher = "Voucher: R" + String.valueOf(model.getAmount());
            var dRef = String.format("%1$s | %2$s", date, ref);
            var oProduct = String.format("%1$s | %2$s", model.getLinkedTo(), voucher);
            dateRef.setText(dRef);
            operatorProduct.setText(oProduct);

            // The raw status text is always shown; only the colour depends on the case. "Fail" and
            // "Failed" share the failed colour, and any unlisted value falls through to
            // purple_700.
            switch (model.getTransactionStatus()) {
                case "Success":
                    status.setText(model.getTransactionStatus());
                    status.setTextColor(ContextCompat.getColor(context, R.color.success));
                    break;
                case "Fail":
                case "Failed":
                    status.setText(model.getTransactionStatus());
                    status.setTextColor(ContextCompat.getColor(context, R.color.failed));
                    break;
                case "Pending":
                    status.setText(model.getTransactionStatus());
                    status.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                    break;
                default:
                    status.setText(model.getTransactionStatus());
                    status.setTextColor(ContextCompat.getColor(context, R.color.purple_700));
                    break;
            }
        }

        // Falls back to the raw number when it cannot be formatted.
        private String formatPhoneNumber(String p) {
            String formatted = "";
            try {
                // The region is the ISO country of the device's default locale, so the same number
                // can be formatted differently on devices set to other regions.
                String countryCode = Locale.getDefault().getCountry();
                formatted = PhoneNumberUtils.formatNumber(p, countryCode);
                if (formatted == null)
                    formatted = p;
            } catch (Exception erre) {
                erre.toString();
                return p;
            }
            return formatted;
        }
    }
}
