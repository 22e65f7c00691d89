/*
 * Shows a paged list of qualifying SIMs, one card per item with a network logo, the serial and a
 * recharged marker. The logo and the purchase flow both come from the shared network code in
 * QualifiesSimsData, not from the item. Tapping a card that is not yet recharged opens a
 * confirmation dialog, or for MTNSP a dialog asking for a recipient number, and then hands the
 * item to PurchaseQualifiesSimsInterface along with the view holder itself. The listener reports
 * back through onSuccessfulPurchase, which updates both the card and the item's recharged flag.
 */
package com.IxleVan.basemodules.xtendaBonus.qualifyingsims;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.hp.utils.Validation;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaqualifyingsimsresponseData;
import com.IxleVan.basemodules.xtendaBonus.purchaserecharge.OnSuccessfulPurchaseInterface;
import com.IxleVan.basemodules.xtendaBonus.purchaserecharge.PurchaseQualifiesSimsInterface;

import java.util.Locale;

public class XtendaQualifiesSimPagedListAdapter extends PagedListAdapter<XtendaqualifyingsimsresponseData, XtendaQualifiesSimPagedListAdapter.QualifiesSimsViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private PurchaseQualifiesSimsInterface listener;

    public XtendaQualifiesSimPagedListAdapter(LayoutInflater inflater, Context context, PurchaseQualifiesSimsInterface listener) {
        super(DIFF_CALLBACK);
        this.inflater = inflater;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public QualifiesSimsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.xtenda_qualifying_sim_cardview, parent, false);
        // Each holder keeps the adapter's listener so its click handlers can request purchases
        // without reaching back into the adapter.
        return new QualifiesSimsViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(QualifiesSimsViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Acts as its own purchase callback: the field xtendaqualifyingsimsresponseData records the
     * item most recently tapped, and onSuccessfulPurchase updates that item and this card.
     */
    public class QualifiesSimsViewHolder extends RecyclerView.ViewHolder implements OnSuccessfulPurchaseInterface {
        private View view;
        private ImageView imageViewNetworks;
        private TextView textViewSimSerial, textViewRechargeStatus;
        private PurchaseQualifiesSimsInterface listener;
        private ToggleButton toggleButtonStatus;
        private String confirmationMessage = "";
        private Dialog customDialog, mtnDialog;
        private XtendaqualifyingsimsresponseData xtendaqualifyingsimsresponseData;

        private QualifiesSimsViewHolder(View itemView, PurchaseQualifiesSimsInterface listener) {
            super(itemView);
            view = itemView;
            this.listener = listener;
            imageViewNetworks = itemView.findViewById(R.id.imageView_NetworkLogo);
            textViewSimSerial = itemView.findViewById(R.id.textView_RechargeSimSerial);
            textViewRechargeStatus = itemView.findViewById(R.id.textView_RechargeStatus);
            toggleButtonStatus = itemView.findViewById(R.id.rechargeStatus_ToggleButton);
        }

        private void bind(XtendaqualifyingsimsresponseData xtendaqualifyingsimsresponseData) {
            IxleVanDialogs ixleVanDialogs = new IxleVanDialogs();
            // Both dialogs are created anew on every bind, so each rebind of a recycled holder
            // replaces the ones built for the previous item.
            customDialog = new Dialog(context, R.style.AlertDialogCustom);
            mtnDialog = new Dialog(context, R.style.AlertDialogCustom);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mtnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A code matching none of the cases, including the empty starting value, leaves the
            // image unchanged, so a recycled card keeps whatever logo it showed before.
            switch (QualifiesSimsData.getNetwork()) {
                case "CCSP":
                    imageViewNetworks.setImageDrawable(context.getResources().getDrawable(R.drawable.cell_c_logo));
                    break;
                case "TMSP":
                    imageViewNetworks.setImageDrawable(context.getResources().getDrawable(R.drawable.telkom_logo));
                    break;
                case "HMSP":
                    imageViewNetworks.setImageDrawable(context.getResources().getDrawable(R.drawable.hellomobile_logo));
                    break;
                case "VSP":
                    imageViewNetworks.setImageDrawable(context.getResources().getDrawable(R.drawable.virgin_mobile_large));
                    break;
                case "MTNSP":
                    imageViewNetworks.setImageDrawable(context.getResources().getDrawable(R.drawable.mtn_logo));
                    break;
            }
            // Both branches set every view state because holders are recycled; a recharged card
            // hides the toggle, shows the status text and ignores taps.
            if (xtendaqualifyingsimsresponseData.isRecharged()) {
                toggleButtonStatus.setVisibility(View.GONE);
                textViewRechargeStatus.setVisibility(View.VISIBLE);
                view.setClickable(false);
            } else {
                toggleButtonStatus.setVisibility(View.VISIBLE);
                textViewRechargeStatus.setVisibility(View.GONE);
                view.setClickable(true);
            }
            textViewSimSerial.setText(xtendaqualifyingsimsresponseData.getSimSerial());

            // The lambda captures this bind's item; copying it into the field on tap is what lets
            // the later onSuccessfulPurchase call mark the right item.
            view.setOnClickListener(e -> {
                this.xtendaqualifyingsimsresponseData = xtendaqualifyingsimsresponseData;
                // MTN purchases need a recipient number before recharging
                if (QualifiesSimsData.getNetwork().equals("MTNSP")) {
                    confirmationMessage = String.format(Locale.getDefault(), "You are about to recharge %s%n with R2 Airtime %n%nPlease enter a recipient cellphone number to proceed", xtendaqualifyingsimsresponseData.getSimSerial());
                    showMtnPurchasePopUp(xtendaqualifyingsimsresponseData, confirmationMessage);
                } else {
                    // Other networks skip number entry and go straight to a yes/no confirmation
                    // that quotes the SIM serial.
                    confirmationMessage = String.format(Locale.getDefault(), "You are about to recharge %s%n with R1 Airtime %n%nDo you want to proceed?", xtendaqualifyingsimsresponseData.getSimSerial());
                    // The action given to the dialog passes this holder as the success callback
                    // and disables the card so it cannot start a second purchase;
                    // onSuccessfulPurchase(false) or a rebind of an unrecharged item makes it
                    // tappable again.
                    ixleVanDialogs.showCustomDialog(customDialog, confirmationMessage, () -> {
                        listener.onQualifiesSimPurchased(this.xtendaqualifyingsimsresponseData, QualifiesSimsViewHolder.this);
                        view.setClickable(false);
                    });
                }
            });
        }

        /**
         * Reuses the holder's mtnDialog and sets its layout again on every call, attaching fresh
         * click listeners to the newly inflated views.
         */
        private void showMtnPurchasePopUp(XtendaqualifyingsimsresponseData xtendaqualifyingsimsresponseData, String confirmationMessage) {
            mtnDialog.setContentView(R.layout.mtn_recipient_number_dialog);
            Validation validation = new Validation();

            TextView textViewMessage = mtnDialog.findViewById(R.id.textView_RecipientConfirmationMessage);
            textViewMessage.setText(confirmationMessage);
            EditText recipientNumber = mtnDialog.findViewById(R.id.editText_MtnRecipientNumber);
            Button buttonContinue = mtnDialog.findViewById(R.id.button_MtnContinue);
            buttonContinue.setOnClickListener(e -> {
                String trimmedCellphoneNumber = recipientNumber.getText().toString().trim();
                // The raw text must be non-empty and the trimmed text must pass validateMsisdn;
                // otherwise the dialog stays open and the field shows an error so the user can
                // correct it.
                if (!TextUtils.isEmpty(recipientNumber.getText()) && validation.validateMsisdn(trimmedCellphoneNumber)) {
                    recipientNumber.setError(null);
                    // The trimmed number is written into the list item itself, so the listener
                    // receives it as part of the item.
                    xtendaqualifyingsimsresponseData.setMsisdn(trimmedCellphoneNumber);
                    this.xtendaqualifyingsimsresponseData = xtendaqualifyingsimsresponseData;
                    mtnDialog.dismiss();
                    // The dialog closes before the listener runs, then the card is disabled the
                    // same way as in the other network path.
                    listener.onQualifiesSimPurchased(xtendaqualifyingsimsresponseData, QualifiesSimsViewHolder.this);
                    view.setClickable(false);
                } else {
                    recipientNumber.setError(context.getResources().getString(R.string.doaner_invalid_msisdn));
                }
            });

            Button buttonCancel = mtnDialog.findViewById(R.id.button_MtnCancel);
            // Cancel only closes the dialog; the card stays clickable and no purchase is
            // requested.
            buttonCancel.setOnClickListener(e -> {
                mtnDialog.dismiss();
            });

            mtnDialog.show();
        }

        @Override
        public void onSuccessfulPurchase(boolean executeRecharge) {
            if (executeRecharge) {
                toggleButtonStatus.setVisibility(View.GONE);
                textViewRechargeStatus.setVisibility(View.VISIBLE);
                xtendaqualifyingsimsresponseData.setRecharged(true);
                view.setClickable(false);
            } else {
                toggleButtonStatus.setVisibility(View.VISIBLE);
                textViewRechargeStatus.setVisibility(View.GONE);
                xtendaqualifyingsimsresponseData.setRecharged(false);
                view.setClickable(true);
            }
        }
    }

    /**
     * Items count as the same only when they are the same object, and their contents as equal when
     * serials match, so a change to the recharged flag or msisdn alone does not trigger a rebind
     * through diffing.
     */
    private static final DiffUtil.ItemCallback<XtendaqualifyingsimsresponseData> DIFF_CALLBACK = new DiffUtil.ItemCallback<XtendaqualifyingsimsresponseData>() {
        @Override
        public boolean areItemsTheSame(XtendaqualifyingsimsresponseData oldItem, XtendaqualifyingsimsresponseData newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(XtendaqualifyingsimsresponseData oldItem, XtendaqualifyingsimsresponseData newItem) {
            return oldItem.getSimSerial().equals(newItem.getSimSerial());
        }
    };
}
