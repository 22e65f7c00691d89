/*
 * Shows a subscriber's account details for a payment, takes a payment amount and an SMS receipt
 * number, and hands a PaymentRequest to DmcpPaymentPresenter. Subscriber details come from
 * DmcpAccountsInterface in initialise, or whenever the tab becomes visible.
 * displaySubscriberDetails pre-fills the amount, capped at the agent balance string held in Prefs.
 * DmcpTextWatcher checks fields as they are typed, while validatePaymentField and
 * validateSmsReceiptField gate the pay button. The presenter answers through the IDmcpPaymentView
 * callbacks, which log an analytics event and open a success or failure fragment through
 * fragmentSwitcher.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dmcp.interfaces.DmcpAccountsInterface;
import com.IxleVan.basemodules.dmcp.interfaces.IDmcpPaymentView;
import com.IxleVan.basemodules.dmcp.models.Amount;
import com.IxleVan.basemodules.dmcp.models.PaymentRequest;
import com.IxleVan.basemodules.dmcp.models.PaymentResponse;
import com.IxleVan.basemodules.dmcp.models.SubscriberDetails;
import com.IxleVan.basemodules.dmcp.presenters.DmcpPaymentPresenter;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class DmcpPaymentFragment extends BaseFragment implements IDmcpPaymentView, ITabUpdatable {
    private static final String TAG = DmcpPaymentFragment.class.getName();
    DmcpPaymentPresenter dmcpPaymentPresenter;
    DmcpAccountsInterface dmcpAccountInterface;
    /**
     * Created from the activity in initialise or setUserVisibleHint; its getBalance string is the
     * ceiling for every amount check, and the methods that parse it expect it to be set already.
     */
    private Prefs prefs;
    private String msisdn;
    /**
     * Set only in onBtnPaymentClicked; the analytics callbacks and the success screen read it, so
     * before the first click it is 0.
     */
    float amountToPay;
    /**
     * Refreshed from dmcpAccountInterface on initialise and on each visible tab; the amount
     * watcher refills it only while it is null.
     */
    private SubscriberDetails subscriberDetails;
    /**
     * Created in initialise; showLoadingUI and dismissLoadingUI depend on that having run.
     */
    IxleVanProgressDialog ixleVanProgressDialog;

    /**
     * The view fields below are assigned by the subclass in onViewChanged and set to null in its
     * onDestroyView, so they are null outside the view's lifetime.
     */
    TextView txtCustomerName;
    TextView txtCustomerCellphone;
    TextView txtAccountNumber;
    TextView txtOutstandingBalance;
    TextView txtAccountBalance;
    TextView txtErrorMessage;
    EditText editTextPaymentAmount;
    Button btnDmcpPay;
    TextInputLayout textInputSmsReceipt;
    TextInputEditText editTextSmsReceipt;
    LinearLayout linearLayoutAmount;

    public DmcpPaymentFragment() {
        // Default constructor
    }

    // Accessors used by DmcpTextWatcher
    public static Prefs getPrefs(DmcpPaymentFragment fragment) {
        return fragment.prefs;
    }

    public static SubscriberDetails getSubscriberDetails(DmcpPaymentFragment fragment) {
        return fragment.subscriberDetails;
    }

    /**
     * Lets the watcher refill the details from the accounts interface when the field is still
     * null.
     */
    public static void setSubscriberDetails(DmcpPaymentFragment fragment, SubscriberDetails subscriberDetails) {
        fragment.subscriberDetails = subscriberDetails;
    }

    /**
     * Builds the subclass rather than this class, because only the subclass inflates the layout
     * and binds the view fields; the switcher and accounts interface are stored as plain fields,
     * not as arguments.
     */
    public static DmcpPaymentFragment newInstance(FragmentSwitcher fragmentSwitcher, DmcpAccountsInterface dmcpAccountsInterface) {
        DmcpPaymentFragment paymentFragment = new DmcpPaymentFragment_();
        paymentFragment.fragmentSwitcher = fragmentSwitcher;
        paymentFragment.dmcpAccountInterface = dmcpAccountsInterface;
        return paymentFragment;
    }

    /**
     * Does nothing; refreshing on tab change happens in setUserVisibleHint instead.
     */
    @Override
    public void update() {

    }

    @Override
    public void showLoadingUI() {
        ixleVanProgressDialog.showProgress(getContext());
    }

    @Override
    public void dismissLoadingUI() {
        ixleVanProgressDialog.hideProgress();
    }

    /**
     * Writes msg into the error text and outlines the amount row in red; the watcher later hides
     * the text once the amount is non-empty and restores the light border once an amount passes
     * its checks.
     */
    public void displayPaymentAmountError(String msg) {
        txtErrorMessage.setText(msg);
        linearLayoutAmount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.layout_border_red));
        txtErrorMessage.setVisibility(View.VISIBLE);

    }


    @Override
    public void displayPaymentSuccess(PaymentResponse response) {
        //Cache removal
        BalanceUIHelper.clearBalanceCache();
        // Analytics are sent only while attached; dimension 4 carries the amount from the last
        // click and dimension 10 the account number read from the interface, not from the local
        // field.
        if (getContext() != null) {
            Tracker mTracker = Helper.getTracker(getContext());
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.ga_payment_category))
                    .setAction(getResources().getString(R.string.ga_payment_successful_action))
                    .setLabel(new Prefs(getContext()).getQAgentId())
                    .setCustomDimension(4, String.valueOf(amountToPay))
                    .setCustomDimension(10, String.valueOf(dmcpAccountInterface.getSubscriberDetails().getAccountNumber()))
                    .build());
        }


        // The success screen gets the local subscriberDetails and the amount captured at click
        // time.
        DmcpPaymentSuccessFragment fragment = DmcpPaymentSuccessFragment.newInstance(fragmentSwitcher, subscriberDetails, response, amountToPay);
        fragmentSwitcher.openFragment(fragment);
    }

    public void displaySubscriberDetails(SubscriberDetails subscriberDetails) {
        if(subscriberDetails.getCustomerName() != null){
            txtCustomerName.setText(subscriberDetails.getCustomerName());
        }
        if(subscriberDetails.getCustomerCellphone() !=null) {
            String customerCellphone = subscriberDetails.getCustomerCellphone();
            // Only a nine-character number without a leading zero is shown, with a zero prefixed,
            // e.g. "821234567" becomes "0821234567". It is also copied into the SMS receipt field;
            // any other number leaves both fields unchanged.
            if(!customerCellphone.startsWith("0") && customerCellphone.length() ==  9){
                customerCellphone = "0".concat(customerCellphone);
                txtCustomerCellphone.setText(customerCellphone);
                textInputSmsReceipt.getEditText().setText(customerCellphone);
            }
        }
        if(subscriberDetails.getAccountNumber() != null)
            txtAccountNumber.setText(subscriberDetails.getAccountNumber().toString());
        else
            txtAccountNumber.setText("");
        // Everything below needs resources or colours, so it stops here when detached, after the
        // name, cellphone and account number are already set.
        if (getContext() == null)
            return;
        if (subscriberDetails.getAmountDue() != null) {
            Amount amountDue = subscriberDetails.getAmountDue();
            String amountFormatted = Helper.getFormattedPrice(amountDue.getValue());
            // A positive amount due is shown as a debit, e.g. 250.5 gives "- R " plus the
            // formatted price, and the amount field is pre-filled. Zero or less shows the
            // zero-balance text and the amount in blue, and leaves the amount field alone.
            if (amountDue.getValue() > 0) {
                txtAccountBalance.setText("- R " + amountFormatted);
                setEditTextAmountToPay(amountDue.getValue());        //Method for populating the amount edit text
            } else{
                txtOutstandingBalance.setText(getContext().getResources().getString(R.string.zero_balance_text));
                txtAccountBalance.setText("R " + amountFormatted);
                txtAccountBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMzansiBlue));
            }
        } else {
            txtAccountBalance.setText("");
        }

    }

    /*
    * Method that sets the suggested amount in the edit text.
    * If the value entered is correct the red border will be removed from the edit text box
    * If the value entered is wrong the red border will remain
    * */
    public void setEditTextAmountToPay(float amount) {
        // Stays 0 when the stored balance is not a number: the exception is only logged, so the
        // field is then filled with a formatted 0.
        float balance = 0;
        try {
            balance = Float.parseFloat(prefs.getBalance());
        } catch (NumberFormatException ex) {
            AppLogger.d(TAG, " " + ex.getMessage());
        }
        // The suggestion is the smaller of the amount due and the balance, e.g. due 150 with a
        // balance of 100 fills in the formatted 100.
        if (amount <= balance) {
            String amountFormatted = Helper.getFormattedPrice(amount);
            editTextPaymentAmount.setText(amountFormatted);
        } else {
            String amountFormatted = Helper.getFormattedPrice(balance);
            editTextPaymentAmount.setText(amountFormatted);
        }
    }


    @Override
    public void handleDmcpPaymentError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        // Same event as the success path but with the failure action and the server's error
        // message in dimension 2; the failure screen is opened even when detached.
        if (getContext() != null) {
            Tracker mTracker = Helper.getTracker(getContext());
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.ga_payment_category))
                    .setAction(getResources().getString(R.string.ga_failed_action))
                    .setLabel(new Prefs(getContext()).getQAgentId())
                    .setCustomDimension(2, error.getErrorMessage())
                    .setCustomDimension(4, String.valueOf(amountToPay))
                    .setCustomDimension(10, String.valueOf(dmcpAccountInterface.getSubscriberDetails().getAccountNumber()))
                    .build());
        }


        DmcpPaymentFailureFragment dmcpPaymentFailureFragment = DmcpPaymentFailureFragment.getInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(dmcpPaymentFailureFragment);
    }

    /**
     * The flag is never read: every call logs an empty-response failure and opens the same failure
     * screen as handleDmcpPaymentError.
     */
    @Override
    public void handleEmptyResponse(boolean responseIsEmpty) {
        //Analytics Setup
        if (getContext() != null) {
            Tracker mTracker = Helper.getTracker(getContext());
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.ga_payment_category))
                    .setAction(getResources().getString(R.string.ga_failed_action))
                    .setLabel(new Prefs(getContext()).getQAgentId())
                    .setCustomDimension(2, getResources().getString(R.string.ga_empty_response_error))
                    .setCustomDimension(4, String.valueOf(amountToPay))
                    .setCustomDimension(10, String.valueOf(dmcpAccountInterface.getSubscriberDetails().getAccountNumber()))
                    .build());
        }
        DmcpPaymentFailureFragment dmcpPaymentFailureFragment = DmcpPaymentFailureFragment.getInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(dmcpPaymentFailureFragment);
    }


    /**
     * Called by the subclass once the views are bound; prefs stays null if there is no activity
     * yet.
     */
    public void initialise() {

        if (getActivity() != null) {
            prefs = new Prefs(getActivity());
        }
        ixleVanProgressDialog = new IxleVanProgressDialog();
        if (dmcpAccountInterface != null) {
            subscriberDetails = dmcpAccountInterface.getSubscriberDetails();
        }
        if (subscriberDetails != null) {
            displaySubscriberDetails(subscriberDetails);
        }
        editTextPaymentAmount.requestFocus();
        editTextPaymentAmount.addTextChangedListener(new DmcpTextWatcher(editTextPaymentAmount));
        textInputSmsReceipt.addOnEditTextAttachedListener(new DmcpTextWatcher(editTextSmsReceipt));
    }

    /**
     * Refreshes prefs and subscriber details each time the tab becomes visible, but returns before
     * touching views when they are not bound yet; initialise then fetches the details again after
     * binding.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                prefs = new Prefs(getActivity());
            }
            if (dmcpAccountInterface != null) {
                subscriberDetails = dmcpAccountInterface.getSubscriberDetails();
            }
            if (editTextPaymentAmount == null) {
                return;
            }
            if (subscriberDetails != null) {
                displaySubscriberDetails(subscriberDetails);
            }
            editTextPaymentAmount.requestFocus();
            editTextPaymentAmount.addTextChangedListener(new DmcpTextWatcher(editTextPaymentAmount));
            // Here the SMS watcher is added directly to the layout's edit text.
            textInputSmsReceipt.getEditText().addTextChangedListener(new DmcpTextWatcher(editTextSmsReceipt));
        }
    }

    /**
     * Handles both inputs and switches on the id of the view it was built with; ids other than
     * edtAmount and edtSmsReceipt do nothing.
     */
    public class DmcpTextWatcher implements TextWatcher, TextInputLayout.OnEditTextAttachedListener {
        private View view;

        private DmcpTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty method
        }

        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.edtAmount:
                    // Any non-empty text hides the error message at once, but the red border stays
                    // until the checks below pass.
                    if (editTextPaymentAmount.getText().toString().length() != 0) {
                        if (txtErrorMessage.getVisibility() == View.VISIBLE) {
                            txtErrorMessage.setVisibility(View.GONE);
                        }
                    }
                    if (editTextPaymentAmount.getText().toString() != null) {
                        float amount_To_Pay;
                        float balance;

                        // A parse failure of either the typed amount or the stored balance, e.g.
                        // an emptied field, returns quietly and leaves the error text and border
                        // unchanged.
                        try {
                            amount_To_Pay = Float.parseFloat(editTextPaymentAmount.getText().toString());
                            balance = Float.parseFloat(getPrefs(DmcpPaymentFragment.this).getBalance());
                        } catch (NumberFormatException numberFormatException) {
                            return;
                        }
                        if (amount_To_Pay == 0) {//don't allow the value to be 0
                            displayPaymentAmountError(getContext().getResources().getString(R.string.please_enter_valid_amount));
                            return;
                        }
                        // The message embeds the float balance, so a balance of 100 and an entry
                        // of 120 show "100.0" between the two message parts.
                        if (amount_To_Pay > balance) {// if its more than the balance do not allow amount
                            displayPaymentAmountError(getContext().getResources().getString(R.string.low_balance_message) + balance + " " + getContext().getResources().getString(R.string.low_balance_message_one));
                            return;
                        } else {
                            // The maximum is checked only when the details were null and have just
                            // been refilled; otherwise the maximum is left to validatePaymentField
                            // on click.
                            if (getSubscriberDetails(DmcpPaymentFragment.this) == null) {
                                if (dmcpAccountInterface != null) {
                                    setSubscriberDetails(DmcpPaymentFragment.this, dmcpAccountInterface.getSubscriberDetails());
                                    if (getSubscriberDetails(DmcpPaymentFragment.this).getMaximumAmount() != null) {
                                        if (amount_To_Pay > getSubscriberDetails(DmcpPaymentFragment.this).getMaximumAmount().getValue()) {

                                            displayPaymentAmountError(getContext().getResources().getString(R.string.dmcp_max_payment_amount_error) + Helper.getFormattedPrice(getSubscriberDetails(DmcpPaymentFragment.this).getMaximumAmount().getValue()));
                                            return;
                                        }
                                    }

                                }
                            }
                            // Reached only when the amount is non-zero, within the balance and not
                            // over a maximum checked above.
                            linearLayoutAmount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.layout_border_light));
                        }
                    }
                    break;
                // The number must start with 0 and have at least ten characters: "0821234567"
                // clears the error, "082123" gets the length error, "821234567" gets the
                // invalid-phone error.
                case R.id.edtSmsReceipt:
                    if (!textInputSmsReceipt.getEditText().getText().toString().startsWith("0")) {
                        textInputSmsReceipt.setError(getContext().getResources().getString(R.string.please_enter_valid_phone));
                    }
                    else if(textInputSmsReceipt.getEditText().getText().toString().length() < 10) {
                        textInputSmsReceipt.setError(getContext().getResources().getString(R.string.mobile_phone_length_error));
                    }else{
                        textInputSmsReceipt.setError(null);
                    }
                     break;
            }
        }

        @Override
        public void onEditTextAttached(TextInputLayout textInputLayout) {
            // Empty method
        }
    }

    /**
     * Wired to the pay button by the subclass; sends a payment only when both fields validate and
     * the number starts with 0.
     */
    public void onBtnPaymentClicked() {
        if (getContext() == null)
            return;

        CommonHelper.hideKeyboard(getActivity(), btnDmcpPay);

        // Both validators are called before their results are combined, so a single click can flag
        // both fields.
        boolean isPaymentAmountValid = validatePaymentField();
        boolean isMSISDNValid = validateSmsReceiptField();


        if (isPaymentAmountValid && isMSISDNValid) {
            // The amount due only supplies the currency code and symbol for the paid amount;
            // without it they stay unset.
            Amount balance = new Amount();
            if (subscriberDetails.getAmountDue() != null) {
                balance = subscriberDetails.getAmountDue();
            }
            msisdn = textInputSmsReceipt.getEditText().getText().toString();

            // Cannot throw here, because validatePaymentField has already parsed the same text.
            amountToPay = Float.parseFloat(editTextPaymentAmount.getText().toString());

            // The leading zero is checked only here, because validateSmsReceiptField checks only
            // length.
            if(!msisdn.startsWith("0")){
                textInputSmsReceipt.setError(getContext().getResources().getString(R.string.please_enter_valid_phone));
                return;
            }
            PaymentRequest paymentRequest = new PaymentRequest();
            Amount amountPaid = new Amount();
            amountPaid.setValue(amountToPay);
            if (balance != null) {
                if (balance.getCurrencyCode() != null) {
                    amountPaid.setCurrencyCode(balance.getCurrencyCode());
                }

                if (balance.getCurrencySymbol() != null) {
                    amountPaid.setCurrencySymbol(balance.getCurrencySymbol());
                }
            }
            paymentRequest.setAmountPaid(amountPaid);
            paymentRequest.setMsisdn(msisdn);
            // A new presenter is made on each click, with this fragment as the view it reports to,
            // together with the selected account and the customer number as a string.
            dmcpPaymentPresenter = new DmcpPaymentPresenter(this);
            dmcpPaymentPresenter.performDmcpPayment(paymentRequest, dmcpAccountInterface.getSelectedDmcpAccount(),subscriberDetails.getCustomerNumber().toString());
        }
    }

    /**
     * This method will check to see if the user has entered a number.
     * If the number is invalid an error is displayed to the user.
     *
     * @return boolean
     */
    public boolean validatePaymentField() {
        // Checks run in order: empty text, unparseable amount or balance (false with no message),
        // zero, above the balance, then above the subscriber's maximum when it is known.
        if (editTextPaymentAmount.getText() != null && !editTextPaymentAmount.getText().toString().equalsIgnoreCase("")) {

            float amount_To_Pay;
            float balance;

            try {
                amount_To_Pay = Float.parseFloat(editTextPaymentAmount.getText().toString());
                balance = Float.parseFloat(prefs.getBalance());
            } catch (NumberFormatException numberFormatException) {
                return false;
            }
            if (amount_To_Pay == 0) {//don't allow the value to be 0
                displayPaymentAmountError(getContext().getResources().getString(R.string.please_enter_valid_amount));
                return false;
            }
            if (amount_To_Pay > balance) {// if its more than the balance do not allow amount
                displayPaymentAmountError(getContext().getResources().getString(R.string.low_balance_message) + balance + " " + getContext().getResources().getString(R.string.low_balance_message_one));
                return false;
            } else if (subscriberDetails != null && subscriberDetails.getMaximumAmount() != null && subscriberDetails.getMaximumAmount().getValue() != null && amount_To_Pay > subscriberDetails.getMaximumAmount().getValue()
                    ) {
                // The maximum is printed as a raw float, e.g. 500 gives "R 500.0".
                displayPaymentAmountError(getContext().getResources().getString(R.string.above_maximum_amount) + " "
                        + "R "
                        + subscriberDetails.getMaximumAmount().getValue()
                        + " "
                        + getContext().getResources().getString(R.string.low_balance_message_two));
                return false;
            } else {
                return true;
            }

        } else {
            displayPaymentAmountError(getContext().getResources().getString(R.string.please_enter_DMCP_amount));
            return false;
        }

    }

    /**
     * This method will check to see if the user has entered a number in the text input field.
     * If the number is invalid an error is displayed to the user.
     *
     * @return boolean
     */
    public boolean validateSmsReceiptField() {
        // Any non-empty number of nine or more characters passes and clears the error; empty text
        // or a shorter number sets an error and fails.
        if (textInputSmsReceipt.getEditText().getText() != null && !textInputSmsReceipt.getEditText().getText().toString().equalsIgnoreCase("")) {
            if (textInputSmsReceipt.getEditText().getText() != null) {
                if (textInputSmsReceipt.getEditText().getText().toString().length() < 9) {
                    textInputSmsReceipt.setError(getContext().getResources().getString(R.string.mobile_phone_length_error));
                    return false;
                }
                textInputSmsReceipt.setError(null);
            }
            return true;
        } else {
            textInputSmsReceipt.setError(getContext().getResources().getString(R.string.please_enter_msisdn));
            return false;
        }
    }
}
