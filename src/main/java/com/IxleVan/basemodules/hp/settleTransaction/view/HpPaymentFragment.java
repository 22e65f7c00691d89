/*
 * Runs the screen that settles a payment against an HP reference. It shows the customer name,
 * transaction amount, reference number and current balance from the ValidateReferenceResponse in
 * its arguments. It then reads a tender amount, checks it against the response's minimum and
 * maximum settlement amounts and, after a confirm dialog, passes a request to
 * SettlePaymentPresenter. The presenter calls back through the ISettlePaymentView methods to show
 * progress, toggle the pay button, report errors or switch to the success panel. onCreate must
 * read referenceResponse before the view fields are bound, and initialiseView must run before any
 * click handler, because it sets hpReferenceNumber and paymentPresenter.
 */
package com.IxleVan.basemodules.hp.settleTransaction.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import formatting.TextFormatter;
import logging.AppLogger;
import navigation.BackStackNavigator;
import logging.BarcodeLogger;
import androidx.core.content.ContextCompat;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.helpers.CustomAlertDialogBuilder;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePaymentView;
import com.IxleVan.basemodules.hp.settleTransaction.model.PaymentDetails;
import com.IxleVan.basemodules.hp.settleTransaction.model.SuccessResponse;
import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceRequest;
import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceResponse;
import com.IxleVan.basemodules.hp.settleTransaction.presenter.SettlePaymentPresenter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HpPaymentFragment extends BaseFragment implements ISettlePaymentView {
    private static final String TAG = HpPaymentFragment.class.getName();

    /**
     * View references are assigned by HpPaymentFragment_ from the fragment_hp_payment layout and
     * set back to null in its onDestroyView.
     */
    TextView textViewCustomerName,
            textViewCustomerNameSuccess,
            textViewTenderAmountError,
            textViewReferenceNumber,
            textViewTotalAmount,
            textViewCurrentBalance,
            textViewTenderAmount,
            textViewTenderTitle,
            textViewReferenceNumberSuccess,
            textViewSubtotalSuccess,
            textViewCurrentBalanceAfterPayment;

    Button btn_pay,
            btn_done;

    LinearLayout
            layoutInputTenderAmount,
            layoutTenderAmount,
            linearLayoutPaymentSuccessful,
            linearLayoutTenderAmount,
            layoutSettlePayment,
            layoutPaymentSuccessful;

    ImageView imageTenderAmountError;

    EditText editTextTenderAmount;


    private IxleVanProgressDialog ixleVanProgressDialog;

    /**
     * Stays empty until initialiseView reads it from Prefs; it is later passed to
     * Double.parseDouble for display, so it must hold numeric text by then.
     */
    private String hpReferenceNumber = "";

    /**
     * Built only when the user presses Confirm, so it stays null until a payment has been
     * confirmed.
     */
    private ValidateReferenceRequest paymentRequest;
    private SettlePaymentPresenter paymentPresenter;

    private String transactionCharge;
    /**
     * Assigned only in the success callback, and only when the presenter reports a balance above
     * zero.
     */
    private float currentBalanceAfterPayment;

    /**
     * Read from the "referenceResponse" argument in onCreate; the checks, labels and success
     * figures all come from it.
     */
    ValidateReferenceResponse referenceResponse;

    /**
     * OK handler of the error dialog: pops this screen, then asks BackStackNavigator to pop to
     * entry 3.
     */
    private void navigateBackAfterError( DialogInterface dialogInterface, int which ) {
        navigateBackToSpecificFragment(3);
    }

    private void handleDoneClick( View view ) {
        navigateToDashboard();
    }

    private static void dismissDialog( DialogInterface dialogInterface, int which ) {
        dialogInterface.dismiss();
    }

    private void displayHPErrorMessage( int titleResId, String message ) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(titleResId)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), this::navigateBackAfterError)
                .create();
        dialog.show();
    }

    /**
     * Does nothing while the fragment is detached; otherwise it pops one entry first, then pops
     * further to the given index with the flag false.
     */
    private void navigateBackToSpecificFragment( int index ) {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            BackStackNavigator.popBackStackTo(getParentFragmentManager(), index, false);
        }
    }

    /**
     * Parses the field, then checks the inclusive range. With min 50 and max 500: 20 shows the
     * below-minimum message plus the formatted 50, 600 shows the above-maximum one, and 50, 100 or
     * 500 open the confirm dialog.
     */
    private void handlePayClick( View view ) {
        if (UIHelper.softKeyboardChecks(getActivity(), getView()))  hideKeyboard(view);

        float tenderAmt;
        // An empty field or text such as "abc" throws here and ends in the invalid-amount message.
        try { tenderAmt =  Float.parseFloat(editTextTenderAmount.getText().toString());}
        catch ( NumberFormatException nfe ) {
            AppLogger.d(TAG, ""+ nfe.getMessage());
            String message = getContext().getResources().getString(R.string.hp_invalid_tender_amount);
            showTenderAmountError(message);
            return;
        }

        // referenceResponse must be non-null here. It is read in onCreate from the arguments that
        // getInstance sets.
        float minTenderAmt = referenceResponse.getMinSettlementAmount();
        float maxTenderAmt = referenceResponse.getMaxSettlementAmount();

        if (tenderAmt < minTenderAmt) {
            String msg = (getResources().getString(R.string.hp_tender_amount_below_min) + Helper.getFormattedPrice(minTenderAmt));
            showTenderAmountError(msg);
            return;
        }
        if (tenderAmt > maxTenderAmt) {
            String msg = getResources().getString(R.string.hp_tender_amount_above_max) + Helper.getFormattedPrice(maxTenderAmt);
            showTenderAmountError(msg);
          return;
        }

        // Nothing is sent yet; the request is only built if the user presses Confirm.
        showConfirmationDialog(hpReferenceNumber, tenderAmt);
    }

    /**
     * The dialog cannot be cancelled from outside, so the user must choose a button. Each Confirm
     * builds a fresh request from the stored reference and the float amount, and hands both to the
     * presenter.
     */
    private void showConfirmationDialog( String referenceNumber, float amount ) {
        CustomAlertDialogBuilder ad_builder =  new CustomAlertDialogBuilder(getActivity());
        ad_builder .setMessage("Please confirm that you are paying R " + Helper.getFormattedPrice(amount) + " to " + Helper.convertHpReferenceNumber(Double.parseDouble(referenceNumber)));

        ad_builder .setCancelable(false);
        ad_builder .setTitle(getString(R.string.hp_confirm_payment_title));
        ad_builder .setPositiveButton("Confirm", ( DialogInterface.OnClickListener ) ( dialog, which ) -> {
            paymentRequest = new ValidateReferenceRequest();
            paymentRequest.setReference(hpReferenceNumber);
            // String.valueOf on a float gives text such as "100.0" for 100, and that text is what
            // the success panel later shows as the subtotal.
            paymentRequest.setAmount(String.valueOf(amount));
            paymentPresenter.processPayment(paymentRequest, amount);
        }).setNegativeButton(getString(R.string.hp_payment_cancel), ( DialogInterface.OnClickListener ) ( dialog, which ) -> dialog.cancel());

        ad_builder .create().show();
    }

    /**
     * Shows the message and icon and swaps in the error background; MyTextWatcher reverses all
     * three on the next edit that parses as a number.
     */
    private void showTenderAmountError( String message ) {
        textViewTenderAmountError.setVisibility(View.VISIBLE);
        imageTenderAmountError.setVisibility(View.VISIBLE);
        layoutTenderAmount.setBackground(getContext().getResources().getDrawable(R.drawable.bg_tender_amount_error));
        textViewTenderAmountError.setText(message);
    }

    /**
     * Use this factory rather than a constructor. It creates the subclass that binds the views,
     * sets the switcher and puts the response that the screen reads into the arguments.
     */
    public static HpPaymentFragment getInstance(FragmentSwitcher fragmentSwitcher, ValidateReferenceResponse referenceResponse) {
        HpPaymentFragment fragment = HpPaymentFragment_.builder().arg("referenceResponse", referenceResponse).build();
        // The switcher is set on the instance, not put in the arguments, so only the response
        // travels in the Bundle.
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one getInstance uses; getArguments is non-null only when the
        // fragment was made through getInstance.
        referenceResponse = (ValidateReferenceResponse) getArguments().getSerializable("referenceResponse");
    }

    @Override
    public void disablePayButtonPress() {
        btn_pay.setEnabled(false);
    }

    @Override
    public void dismissLoadingUI() {
        ixleVanProgressDialog.hideProgress();
    }

    /**
     * Formats the presenter's balance and turns commas into spaces, so "1,234.50" becomes "R 1
     * 234.50". The first span colours only the "R" at index 0, the space at index 1 stays
     * uncoloured, and the second span covers index 2 to the end.
     */
    public void displayCurrentBalance() {
        String currentBalance = Helper.getFormattedPrice(paymentPresenter.retrieveCurrentBalance());
        String balance = currentBalance.replaceAll("[,]", " ");
        textViewCurrentBalance.setText("R " + balance);


        SpannableStringBuilder ssb = new SpannableStringBuilder(textViewCurrentBalance.getText().toString());
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor( getContext(), R.color.hp_pay_enabled)),0 , 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor( getContext(), R.color.hp_balance_amount)), 2, textViewCurrentBalance.getText().toString().length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textViewCurrentBalance.setText(ssb);
    }

    /**
     * Fills the name as first name then last name, and the total as "R " plus the formatted
     * transaction amount.
     */
    public void displayHPTransactionDetails() {
        if (referenceResponse == null) {  return;}

        String firstname = referenceResponse.getBeneficiaryFirstname();
        String lastname = referenceResponse.getBeneficiaryLastname();
        String customerName = TextFormatter.join(firstname, " ", lastname);
        textViewCustomerName.setText(customerName);

        //transaction amount
        float transactionAmount = referenceResponse.getTransactionAmount();
        TextView textView = textViewTotalAmount;
        BarcodeLogger.setPrefixedText("R ", Helper.getFormattedPrice(transactionAmount), textView );

        // initialiseView runs this before adding the text watcher, so setting "0.00" here does not
        // recolour the pay button or clear an error.
        editTextTenderAmount.setText("0.00");
    }

    /**
     * Swaps the input panel and pay button for the success panel and Done button. The balance
     * after payment is the presenter's balance minus the transaction amount, not minus the
     * tendered amount: 1000 and 300 give the formatted 700. A balance of zero or below shows the
     * unavailable text instead.
     */
    @Override
    public void displayHPTransactionPaymentSuccessful(SuccessResponse paymentResponse) {
        btn_pay.setVisibility(View.GONE);
        btn_done.setVisibility(View.VISIBLE);

        layoutSettlePayment.setVisibility(View.GONE);
        layoutPaymentSuccessful.setVisibility(View.VISIBLE);

        //final current balance
        String message;
        if (paymentPresenter.retrieveCurrentBalance() > 0) {
            currentBalanceAfterPayment = paymentPresenter.retrieveCurrentBalance() - referenceResponse.getTransactionAmount();
            message = "R " + Helper.getFormattedPrice(currentBalanceAfterPayment).replaceAll("[,]", " ");
        } else message = getResources().getString(R.string.hp_balance_unavailable);

        textViewCurrentBalanceAfterPayment.setText(message);

        // Replaces the amount that was shown in the total view with a label string.
        textViewTotalAmount.setText(getResources().getString(R.string.hp_total_amount));


        // Without a confirmed request, the change, name, reference and subtotal fields keep their
        // old text, and Done gets no click listener.
        if (paymentRequest == null) {
            return;
        }

        // Transaction amount minus the amount paid: 300 and 100 give 200, shown as the rand
        // symbol, a space and the formatted 200. When 300 or more was paid, the result is 0 or
        // below and the text is the rand symbol followed directly by "0".
        float tenderAmt = referenceResponse.getTransactionAmount() - Float.valueOf(paymentRequest.getAmount());
        String changeAmt;
        if (tenderAmt <= 0) {
            changeAmt = getResources().getString(R.string.currency_symbol_rand) + "0";
        } else  changeAmt = getResources().getString(R.string.currency_symbol_rand) + " " + Helper.getFormattedPrice(tenderAmt);

        textViewTenderAmount.setText(changeAmt);

        String lastname = referenceResponse.getBeneficiaryLastname();
        String firstname = referenceResponse.getBeneficiaryFirstname();
        // Here the last name comes first, the reverse of the order on the input panel.
        String customerName = TextFormatter.join(lastname, " ", firstname);

        textViewTenderTitle.setText(getResources().getString(R.string.hp_tender_title_success));
        textViewReferenceNumberSuccess.setText(Helper.convertHpReferenceNumber(Double.parseDouble(hpReferenceNumber)));
        textViewCustomerNameSuccess.setText(customerName);
        // Uses the request's raw amount text, so 100 paid shows as the rand symbol then " 100.0".
        textViewSubtotalSuccess.setText(getResources().getString(R.string.currency_symbol_rand) + " " + paymentRequest.getAmount());
        btn_done.setOnClickListener(this::handleDoneClick);
    }

    public void displayReferenceNumber() {
        textViewReferenceNumber.setText(Helper.convertHpReferenceNumber(Double.parseDouble(hpReferenceNumber)));
    }

    @Override
    public void enablePayButtonPress() {
        btn_pay.setEnabled(true);
    }

    /**
     * The flag is not read; every empty response shows the server error, and its OK button
     * navigates back.
     */
    @Override
    public void handleEmptyResponse( boolean isResponse ) {
        displayHPErrorMessage(R.string.hp_payment_error_title, getResources().getString(R.string.serverError));
    }

    @Override
    public void handleHPTransactionPaymentError( com.IxleVan.basemodules.market.qmart.client.modelV2.Error error ) {
        AppLogger.d(TAG, "Error msg: " + error.getErrorMessage() );
        displayHPErrorMessage(R.string.hp_payment_error_title, error.getErrorMessage());
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, with no flags.
     */
    public void hideKeyboard( View view ) {
        InputMethodManager imm =  ( InputMethodManager ) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called once the views are bound. It returns early when detached, leaving the presenter and
     * progress dialog null. Prefs is read before displayReferenceNumber, and the presenter is
     * created before displayCurrentBalance, because both need these values.
     */
    public void initialiseView() {

        if (getActivity() == null) {
            return;
        }
        hpReferenceNumber = new Prefs( getActivity() ) .getHPReferenceNumber();
        paymentPresenter = new SettlePaymentPresenter( this );
        ixleVanProgressDialog = new IxleVanProgressDialog();

        UIHelper.setScreenName(getActivity(), R.string.screen_hp_payment);

        layoutSettlePayment.setVisibility(View.VISIBLE);
        layoutPaymentSuccessful.setVisibility(View.GONE);

        btn_pay.setVisibility(View.VISIBLE);
        btn_done.setVisibility(View.GONE);

        displayHPTransactionDetails();
        displayReferenceNumber();
        displayCurrentBalance();
        TextView textView = editTextTenderAmount;
        // The watcher is added only after the field has been reset to "0.00".
        editTextTenderAmount.addTextChangedListener(new MyTextWatcher( textView));
        btn_pay.setOnClickListener(this::handlePayClick);
    }

    /**
     * Opens a new dashboard through fragmentSwitcher, which only getInstance sets.
     */
    public void menu_action_close() {
        HpDashboardFragment fragment = HpDashboardFragment.newInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(fragment);
    }

    /**
     * Does the same as the close menu action: a fresh dashboard instance through the switcher.
     */
    @Override
    public void navigateToDashboard() {
        HpDashboardFragment fragment = HpDashboardFragment.newInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(fragment);
    }

    /**
     * OK only dismisses the dialog, so the user stays on this screen with the same amount.
     */
    @Override
    public void showInsufficientBalance() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Insufficient Balance")
                .setMessage(getResources().getString(R.string.hp_insufficient_balance_message))
                .setCancelable(false)
                .setPositiveButton("Ok", HpPaymentFragment::dismissDialog)
                .create();
        dialog.show();
    }

    /**
     * Skips when detached; dismissLoadingUI has no such check and calls hideProgress directly.
     */
    @Override
    public void showLoadingUI() {
        if (getContext() == null) {
            return ;
        }

        ixleVanProgressDialog.showProgress(getContext());
    }

    /**
     * Pairs three titles with values in order: the transaction charge, the payout partner and the
     * payout method. The charge falls back to the no-charge string unless the fee is above zero,
     * in which case it is the fee as text, such as "12.5".
     */
    public void showPaymentDetails() {

        transactionCharge = getContext().getResources().getString(R.string.hp_no_transaction_charge);
        if (referenceResponse.getTransferFee() > 0) {
            transactionCharge = String.valueOf(referenceResponse.getTransferFee());
        }

        String hpPayoutMethod = referenceResponse.getPayoutMethod();
        String hpPayoutPartner = referenceResponse.getPayoutPartner();

        List<PaymentDetails> paymentDetailsList = new ArrayList<>();

        List<String> titleList = Arrays.asList(getContext().getResources().getString(R.string.hp_transaction_charge),
                getContext().getResources().getString(R.string.hp_payout_partner),
                getContext().getResources().getString(R.string.hp_payout_method));

        List<String> itemsList = Arrays.asList(transactionCharge, hpPayoutPartner, hpPayoutMethod);

        for (int i = 0; i < titleList.size(); i++) {
            PaymentDetails details = new PaymentDetails(titleList.get(i), itemsList.get(i));
            paymentDetailsList.add(details);
        }
    }

    /**
     * Runs on each edit of the tender field. Empty text changes nothing, unparsable text shows the
     * invalid-amount error, and a number recolours the pay button and hides any error.
     */
    public class MyTextWatcher implements TextWatcher {

        private View view;
        private MyTextWatcher(View view ) {this.view = view;}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the field keeps whatever button colour and error state were showing.
            if (editTextTenderAmount.getText().toString().length() == 0) {
                return;
            }

            float tenderAmt;
            try { tenderAmt = Float.parseFloat(editTextTenderAmount.getText().toString());
            }catch ( NumberFormatException nfe ) {
                if (getContext() == null) { return; }

                String message = getContext().getResources().getString(R.string.hp_invalid_tender_amount);
                showTenderAmountError(message);

                return;
            }

            // Only the colour changes here; whether the button can be pressed is set by the
            // presenter through enablePayButtonPress and disablePayButtonPress. Zero or a negative
            // amount gets the disabled colour.
            if (tenderAmt > 0) {
                btn_pay.setBackgroundColor(getContext().getResources().getColor(R.color.hp_pay_enabled));
            } else {
                btn_pay.setBackgroundColor(getContext().getResources().getColor(R.color.hp_pay_disabled));
            }

            disableTenderAmountErrorMessage();
        }

        /**
         * Uses INVISIBLE, not GONE, so the error text and icon keep their space in the layout.
         */
        private void disableTenderAmountErrorMessage() {
            textViewTenderAmountError.setVisibility(View.INVISIBLE);
            imageTenderAmountError.setVisibility(View.INVISIBLE);
            layoutTenderAmount.setBackground(getContext().getResources().getDrawable(R.drawable.bg_tender_amount));
        }
    }
}
