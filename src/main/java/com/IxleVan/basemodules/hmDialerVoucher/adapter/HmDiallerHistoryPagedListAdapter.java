/*
 * Paged RecyclerView adapter that shows purchase history rows with a reference, an amount and
 * recipient line with the update time, and a resend button. Rows come from PagedListAdapter's
 * getItem, which can return null for placeholders. A row with three or more resends gets a
 * disabled button showing the resent label. Any other row gets its button set back to enabled with
 * the original label, which matters because holders are recycled. A tap on the button builds an
 * HmResendPinRequest with the row's id and hands it to the resend listener.
 */
package com.IxleVan.basemodules.hmDialerVoucher.adapter;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.hmDialerVoucher.HmDiallerResendPinInterface;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinRequest;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdiallerhistoryresponseData;
import com.IxleVan.basemodules.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HmDiallerHistoryPagedListAdapter extends PagedListAdapter<HmdiallerhistoryresponseData, HmDiallerHistoryPagedListAdapter.viewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private HmDiallerResendPinInterface listener;

    public HmDiallerHistoryPagedListAdapter(Context context, LayoutInflater inflater, HmDiallerResendPinInterface listener) {
        super(DIFF_CALLBACK);
        this.inflater = inflater;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Item identity is by object reference, so an item reloaded as a new object counts as a
     * different item and is replaced, not updated in place. Contents count as equal when the ids
     * match.
     */
    private static final DiffUtil.ItemCallback<HmdiallerhistoryresponseData> DIFF_CALLBACK = new DiffUtil.ItemCallback<HmdiallerhistoryresponseData>() {
        @Override
        public boolean areItemsTheSame(
                @NonNull HmdiallerhistoryresponseData oldUser, @NonNull HmdiallerhistoryresponseData newUser) {
            return oldUser == newUser;
        }

        @Override
        public boolean areContentsTheSame(
                @NonNull HmdiallerhistoryresponseData oldUser, @NonNull HmdiallerhistoryresponseData newUser) {
            return oldUser.getId() == newUser.getId();
        }
    };

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so layout params come from the parent while
        // RecyclerView does the attaching itself.
        @SuppressLint("InflateParams") View v = this.inflater.inflate(R.layout.item_hm_dialler_history, parent, false);
        return new viewHolder(v, this.listener);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.bind(getItem(position), holder);
    }


    public class viewHolder extends RecyclerView.ViewHolder {
        View view;

        private ImageView imageViewStatus;
        private TextView textViewTransactionReference;
        private TextView textViewAmountRecipient;
        private Button buttonResend;
        /**
         * The button text from the inflated layout, kept so enableSubmitButtonClick can restore it
         * after a recycled holder showed the resent label.
         */
        private CharSequence resendLabel;
        private HmDiallerResendPinInterface listener;

        public viewHolder(View itemView, HmDiallerResendPinInterface listener) {
            super(itemView);
            this.view = itemView;
            this.imageViewStatus = (ImageView) itemView.findViewById(R.id.imageViewStatus);
            this.textViewTransactionReference = (TextView) itemView.findViewById(R.id.textViewTransactionReference);
            this.textViewAmountRecipient = (TextView) itemView.findViewById(R.id.textViewAmountRecipient);
            this.buttonResend = (Button) itemView.findViewById(R.id.buttonResend);
            this.resendLabel = this.buttonResend.getText();
            this.listener = listener;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private void bind(final HmdiallerhistoryresponseData item, final viewHolder holder) {

            // A placeholder item leaves the holder showing whatever it was last bound to.
            if (item == null) {
                return;
            }
            // The status icon is hidden on every bound row.
            imageViewStatus.setVisibility(View.GONE);
            textViewTransactionReference.setText("Reference:  " + item.getId());
            textViewAmountRecipient.setText(getInformationDisplay(item));

            // For example, a resend count of 3 or 4 disables the button and 2 enables it. Both
            // branches set the state in full because the holder may come from another row.
            if (item.getResendCount() >= 3) {
                disableSubmitButtonClick();
            } else {
                enableSubmitButtonClick();
            }

            // Set on every bind, so the listener always refers to the row now shown; a disabled
            // button ignores the tap.
            buttonResend.setOnClickListener(view -> requestResend(item, view));
        }

        private void disableSubmitButtonClick() {
            buttonResend.setEnabled(false);
            buttonResend.setText(R.string.button_resent);
            buttonResend.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_button_disabled));
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private void enableSubmitButtonClick() {
            buttonResend.setEnabled(true);
            buttonResend.setText(resendLabel);
            buttonResend.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_button_enabled));
            buttonResend.setTextColor(ContextCompat.getColor(context, R.color.button_enabled_text));
        }

        /**
         * Builds a line like "<rand symbol><formatted value> | <recipient>", then a line break and
         * the update time as dd-MM-yyyy HH:mm. The time is empty when it is missing or fails to
         * parse.
         */
        private String getInformationDisplay(HmdiallerhistoryresponseData item) {

            Date dDate = null;
            try {
                // A missing timestamp or a parse failure (only logged) leaves dDate null.
                if (item.getUpdated() != null) {
                    dDate = Helper.getDateForQRechargeHistory(item.getUpdated());
                }
            } catch (ParseException exception) {
                AppLogger.d("ParseException ", exception
                        .getMessage());
            }

            // Built on each call with the default locale. HH is the 24-hour clock.
            SimpleDateFormat outDateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            String dateText = dDate != null ? outDateTimeFormat.format(dDate) : "";

            // A null or empty recipient keeps the " | " separator with nothing after it before the
            // line break.
            String recepient = item.getRecipient() != null && !(item
                    .getRecipient().equalsIgnoreCase(""))
                    ? context.getResources().getString(
                    R.string.currency_symbol_rand) + Helper
                    .getFormattedPrice(item.getValue())
                    + " | " + item.getRecipient() + "\n"
                    + dateText : context.getResources().getString(
                    R.string.currency_symbol_rand) + Helper
                    .getFormattedPrice(item.getValue())
                    + " | " + "\n" + dateText;
            return recepient;
        }

        private void requestResend(HmdiallerhistoryresponseData item, View view) {
            // Only the row's id goes into the request; the host decides what to do with it.
            HmResendPinRequest request = new HmResendPinRequest();
            request.setPinId(item.getId());
            this.listener.onResendPinSelected(request);
        }
    }


}
