/*
 * RecyclerView adapter that lists dialer voucher denominations as prices with an "R" prefix and
 * asks for confirmation when one is tapped. At tap time the row reads the static
 * recipient-validity flag in HmDiallerRecipient. When the flag is valid, it shows a confirmation
 * dialog with value and cost and reports false to the recipient listener. Otherwise it only
 * reports true. When the dialog calls back through afterDialogDismiss, the holder passes the
 * stored denomination to the purchase listener and rebinds the whole list.
 */
package com.IxleVan.basemodules.hmDialerVoucher.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.hmDialerVoucher.HmDiallerRecipient;
import com.IxleVan.basemodules.hmDialerVoucher.HmDiallerRecipientInterface;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdailerpinsresponseInner;
import com.IxleVan.basemodules.hmDialerVoucher.purchasehmdialer.HmDialerPurchaseInterface;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.R;

import java.util.List;
import java.util.Locale;

/**
 * Hm denomination adapter
 */
public class HmDenominationAdapter extends RecyclerView.Adapter<HmDenominationAdapter.itemViewHolder> {

    private LayoutInflater inflater;
    private Context ctx;
    /**
     * Kept by reference, so changes the caller makes to the list show up after the next notify.
     */
    List<HmdailerpinsresponseInner> dialerResponse;
    private HmDialerPurchaseInterface listener;

    private HmDiallerRecipientInterface recipientInterface;

    public HmDenominationAdapter(Context context, List<HmdailerpinsresponseInner> dialerResponse, HmDialerPurchaseInterface listener, HmDiallerRecipientInterface recipientInterface) {
        this.inflater = LayoutInflater.from(context);
        this.dialerResponse = dialerResponse;
        this.listener = listener;
        this.recipientInterface = recipientInterface;
        this.ctx = context;
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_hm_denomination, parent, false);
        return new itemViewHolder(view, this.listener, this.recipientInterface);
    }

    @Override
    public void onBindViewHolder(@NonNull itemViewHolder holder, int position) {
        holder.bind(this.dialerResponse.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        if (this.dialerResponse == null) {
            return 0;
        } else {
            return this.dialerResponse.size();
        }
    }

    /**
     * Inner, non-static class so it can reach ctx and call notifyDataSetChanged on the outer
     * adapter.
     */
    public class itemViewHolder extends RecyclerView.ViewHolder implements onDialogDismiss {

        View view;

        private TextView textViewDenominatorName;

        private HmdailerpinsresponseInner denominations;

        private HmDialerPurchaseInterface listener;

        private HmDiallerRecipientInterface recipientInterface;

        private Dialog customDialog;

        private itemViewHolder(View itemView, HmDialerPurchaseInterface listener, HmDiallerRecipientInterface recipientInterface) {
            super(itemView);
            this.view = itemView;
            this.listener = listener;
            this.recipientInterface = recipientInterface;
            textViewDenominatorName = (TextView) itemView.findViewById(R.id.textViewDenominatorName);
        }

        @Override
        public void afterDialogDismiss() {
            // Sends the denomination stored by the last valid tap on this holder.
            this.listener.onHmDialerSelected(this.denominations);
            // Rebinds every row, and each bind builds a new dialog for that row.
            HmDenominationAdapter.this.notifyDataSetChanged();
        }

        public void bind(HmdailerpinsresponseInner denominations) {
            // A row whose value is null shows no text and takes no clicks.
            if ((denominations.getValue() == null)) {
                textViewDenominatorName.setText("");
                view.setOnClickListener(null);
                return;
            }

            // A new dialog is made on every bind and replaces customDialog, so a recycled holder
            // never shows a dialog from its previous row.
            IxleVanDialogs ixleVanDialogs = new IxleVanDialogs();
            customDialog = new Dialog(ctx, R.style.CustomDialogTheme);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);



            // The value goes through string concatenation, so any numeric type parses; text that
            // is not a number makes parseFloat throw NumberFormatException.
            String denominationName = "R" + Helper.getFormattedPrice(Float.parseFloat("" + denominations.getValue()));
            String denominationAmount = "R" + Helper.getFormattedPrice(Float.parseFloat("" + denominations.getCost()));
            textViewDenominatorName.setText(denominationName);
            // The lambda reads the validity flag when the row is tapped, not when it is bound, so
            // a change to the recipient after binding is honoured.
            view.setOnClickListener(view -> {
                if (HmDiallerRecipient.isIsRecipientNumberValid()) {
                    // Stored only on a valid tap, so afterDialogDismiss acts on the row the user
                    // confirmed.
                    this.denominations = denominations;
                    // %n gives the platform line separator, and the formatting uses the device's
                    // default locale.
                    String dialMessage = String.format(Locale.getDefault(), "Amount: %s %nCost: %s %nPlease confirm if you want to purchase this voucher?", denominationName, denominationAmount);
                    ixleVanDialogs.showCustomDialog(customDialog, dialMessage, this);
                    // Reports false so the host knows the recipient passed the check.
                    recipientInterface.isRecipientInvalid(false);
                } else {
                    recipientInterface.isRecipientInvalid(true);
                }
            });

        }
    }


}
