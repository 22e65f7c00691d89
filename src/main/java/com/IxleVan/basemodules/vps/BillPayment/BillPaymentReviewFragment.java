/*
 * Shows a review screen for a pending bill payment and sends it as a vend request when the user
 * confirms. A getInstance factory stores the pre-vend data on the instance, along with a provider,
 * an account listener or an earlier transaction item. onCreateView lists the non-empty pre-vend
 * fields as label/value rows and wires the confirm button. Clicking the button runs an AsyncUITask
 * with the ASYNC_VEND id. loadInBackground posts the request and fills billPaymentVend and
 * billPayment_flag, and updateUI reads those two fields to show an alert, a toast or a success
 * dialog. Each outcome also sends an analytics event through TrackonFailure or TrackonSuccess.
 */
package com.IxleVan.basemodules.vps.BillPayment;

import logging.AppLogger;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.models.BillPaymentPreVend;
import com.IxleVan.basemodules.vps.models.BillPaymentVend;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.gms.analytics.HitBuilders;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

public class BillPaymentReviewFragment extends BaseFragment
        implements AsyncUITask.IUIExpensiveTask, QDialogFragment.NoticeDialogListener {

    private FragmentSwitcher fragmentSwitcher;
    /**
     * Pre-vend details that feed both the review rows and the request attributes; its getters are
     * called without a null check, so a factory must set it before the view is created.
     */
    private BillPaymentPreVend data;
    private Button btnConfirm;
    /**
     * Set in loadInBackground and read in updateUI: 1 when the top-level VPS response code is not
     * "0", otherwise 0.
     */
    private int billPayment_flag;
    /**
     * Set only by the listener factory; both tracking methods send nothing while it is null,
     * because the provider name always comes from listener.getSelectedAccount().
     */
    private BillAccountInterface listener;
    /**
     * Set only by the provider factory; it is second in precedence for the title and the product
     * code.
     */
    private VPSProvider provider;
    /**
     * Task id passed to AsyncUITask and checked in every callback, so calls with other ids do
     * nothing here.
     */
    private static final int ASYNC_VEND = 11;
    /**
     * Parsed vend reply shared between the background and UI callbacks; it is null when the
     * request or the parse threw.
     */
    private BillPaymentVend billPaymentVend;
    /**
     * Set only by the transaction-item factory; when present, it supplies the product name,
     * subscriber number and product code ahead of the other sources.
     */
    private TransactionItemforBillPayment transactionItemforbillpayment;
    /**
     * Kept from onCreateView so that addTextView can inflate rows later.
     */
    private LayoutInflater inflater;
    private LinearLayout reviewContainer;

    /**
     * Starts the vend request when the user confirms
     */
    private View.OnClickListener confirmListener = v -> startVend(v);

    public BillPaymentReviewFragment() {
    }

    /**
     * Appends one label/value row to reviewContainer and skips null or empty values, so missing
     * fields leave no blank row; it needs inflater and reviewContainer, which onCreateView sets.
     * The row is inflated unattached and then added, so it gets the container's layout parameters
     * without being added twice.
     */
    private void addTextView(String label, String value) {
        if (value == null || value.isEmpty()) return;
        View reviewRow = inflater.inflate(R.layout.bill_payment_review_row, reviewContainer, false);
        TextView lblView = reviewRow.findViewById(R.id.bill_payment_review_row_label_text_view);
        TextView valView = reviewRow.findViewById(R.id.bill_payment_review_row_value_text_view);
        lblView.setText(label);
        valView.setText(value);
        reviewContainer.addView(reviewRow);
    }

    /**
     * This variant sets neither listener nor transaction item; selectedProvider gives the title and
     * product code. Fields live only on the instance, since no arguments bundle is used.
     */
    public static BillPaymentReviewFragment getInstance(FragmentSwitcher fragmentSwitcher,
                                                        BillPaymentPreVend data, VPSProvider selectedProvider) {
        BillPaymentReviewFragment fragment = new BillPaymentReviewFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.provider = selectedProvider;
        fragment.data = data;
        return fragment;
    }

    /**
     * Sets the listener that the tracking methods need; provider and transaction item stay null,
     * so the title and product code come from listener.getSelectedProvider().
     */
    public static BillPaymentReviewFragment getInstance(FragmentSwitcher fragmentSwitcher,
                                                        BillPaymentPreVend data,
                                                        BillAccountInterface l) {
        BillPaymentReviewFragment fragment = new BillPaymentReviewFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.data = data;
        fragment.listener = l;
        return fragment;
    }

    /**
     * Sets the transaction item, which wins the title and product code precedence; listener stays
     * null here, so TrackonFailure and TrackonSuccess return without sending.
     */
    public static BillPaymentReviewFragment getInstance(FragmentSwitcher fragmentSwitcher,
                                                        BillPaymentPreVend data,
                                                        TransactionItemforBillPayment item) {
        BillPaymentReviewFragment fragment = new BillPaymentReviewFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.data = data;
        fragment.transactionItemforbillpayment = item;
        return fragment;
    }

    /**
     * Each click builds a new AsyncUITask with this fragment as callback and ASYNC_VEND as id;
     * preconfigure then disables the button for that id.
     */
    private void startVend(View v) {
        AsyncUITask task = new AsyncUITask(this, ASYNC_VEND);
        task.execute();
    }

    /**
     * Called by the success QDialogFragment, which updateUI creates with this fragment as its
     * listener; it asks fragmentSwitcher to close all fragments.
     */
    @Override
    public void onDialogPositiveClick()
    {
            fragmentSwitcher.closeAllFragments();

    }

    /**
     * Has the DialogInterface.OnClickListener signature, so updateUI can pass it as a method
     * reference to the VPS-error alert; it dismisses the alert, then goes back one screen.
     */
    public void dismissAndGoBack(DialogInterface dialog, int id) {
        dialog.dismiss();
        getActivity().onBackPressed();
    }

    /**
     * Sends a "Fail" analytics event labelled with the agent id. The product name and subscriber
     * number come from the transaction item when set, otherwise from the listener's selected
     * provider and from data. Dimensions are 4 amount, 2 message, 17 product, 10 account, 1
     * subscriber and 8 provider name; for example, account 1234 is sent as "AccountNumber:1234".
     */
    public void TrackonFailure(String message){
        if (listener == null) {
            return;
        }
        if (transactionItemforbillpayment != null) {
            String productName = transactionItemforbillpayment.getProductName();
            String subscriberNum = transactionItemforbillpayment.getMsisdn();
            String accNum = "AccountNumber:" + data.getAccountNumber();
            String providerName = listener.getSelectedAccount().getBillAccount_name();
            Helper.getTracker(getActivity().getApplication()).send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.GA_CATEGORY_BILL_PAYMENT))
                    .setAction("Fail")
                    .setLabel(new Prefs(getActivity()).getQAgentId())
                    .setCustomDimension(4,data.getAmountToPay())
                    .setCustomDimension(2,message)
                    .setCustomDimension(17,productName)
                    .setCustomDimension(10,accNum)
                    .setCustomDimension(1,subscriberNum)
                    .setCustomDimension(8,providerName)
                    .build());
        } else {
            String productName = listener.getSelectedProvider().getProductName();
            String subscriberNum = data.getMsisdn();
            String accNum = "AccountNumber:" + data.getAccountNumber();
            String providerName = listener.getSelectedAccount().getBillAccount_name();
            Helper.getTracker(getActivity().getApplication()).send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.GA_CATEGORY_BILL_PAYMENT))
                    .setAction("Fail")
                    .setLabel(new Prefs(getActivity()).getQAgentId())
                    .setCustomDimension(4,data.getAmountToPay())
                    .setCustomDimension(2,message)
                    .setCustomDimension(17,productName)
                    .setCustomDimension(1,subscriberNum)
                    .setCustomDimension(10,accNum)
                    .setCustomDimension(8,providerName)
                    .build());
        }
    }

    /**
     * Sends the same event as TrackonFailure under the same null rules, but with the action
     * "Success" and no message dimension 2.
     */
    public void TrackonSuccess(){

        if(listener!=null){
            if (transactionItemforbillpayment != null) {
                String productName = transactionItemforbillpayment.getProductName();
                String subscriberNum = transactionItemforbillpayment.getMsisdn();
                String accNum = "AccountNumber:" + data.getAccountNumber();
                String providerName = listener.getSelectedAccount().getBillAccount_name();
                Helper.getTracker(getActivity().getApplication()).send(new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.GA_CATEGORY_BILL_PAYMENT))
                        .setAction("Success")
                        .setLabel(new Prefs(getActivity()).getQAgentId())
                        .setCustomDimension(4,data.getAmountToPay())
                        .setCustomDimension(17,productName)
                        .setCustomDimension(10,accNum)
                        .setCustomDimension(1,subscriberNum)
                        .setCustomDimension(8,providerName)
                        .build());
            } else {
                String productName = listener.getSelectedProvider().getProductName();
                String subscriberNum = data.getMsisdn();
                String accNum = "AccountNumber:" + data.getAccountNumber();
                String providerName = listener.getSelectedAccount().getBillAccount_name();
                Helper.getTracker(getActivity().getApplication()).send(new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.GA_CATEGORY_BILL_PAYMENT))
                        .setAction("Success")
                        .setLabel(new Prefs(getActivity()).getQAgentId())
                        .setCustomDimension(4,data.getAmountToPay())
                        .setCustomDimension(17,productName)
                        .setCustomDimension(1,subscriberNum)
                        .setCustomDimension(10,accNum)
                        .setCustomDimension(8,providerName)
                        .build());
            }
        }
    }

    /**
     * Builds the POST attributes from the stored agent id and access token, the app version and
     * data's msisdn, account number and amount. The productCode key is left out when none of its
     * three sources is set. The reply is parsed into billPaymentVend.
     */
    @Override
    public void loadInBackground(int taskId) {
        if (taskId == ASYNC_VEND) {
            HashMap<String, String> extraAttributes = new HashMap<>();
            Prefs prefs = new Prefs(getActivity());
            extraAttributes.put("qagentid", prefs.getQAgentId());
            extraAttributes.put("appVersion", CommonHelper.getAppVersion(getActivity()));
            extraAttributes.put("AccessToken", prefs.getaccessToken());
            extraAttributes.put("msisdn", data.getMsisdn());
            extraAttributes.put("accountNumber", data.getAccountNumber());
            extraAttributes.put("amount", data.getAmountToPay());
            // Product code follows the same precedence as the title: transaction item first, then
            // the given provider, then the listener's selected provider.
            if (transactionItemforbillpayment != null) {
                extraAttributes.put("productCode", transactionItemforbillpayment.getProductCode());
            } else if (provider != null) {
                extraAttributes.put("productCode", provider.getProductCode());
            } else if (listener != null && listener.getSelectedProvider() != null) {
                extraAttributes.put("productCode", listener.getSelectedProvider().getProductCode());
            }
            IxleVanRestClient client = new IxleVanRestClient("https://api.vendor.example/api/v1/vps/vend/billpayment");
            String response;
            // Any exception from the request or the parse is logged, clears billPaymentVend and
            // returns before billPayment_flag is touched.
            try {
                response = client.executePostRequest(extraAttributes, getActivity());
                billPaymentVend = BillPaymentVend.parseJSON(response);
            } catch (Exception e) {
                AppLogger.d("Exception ", e.getMessage());
                billPaymentVend = null;
                return;
            }
            Objects.toString(billPaymentVend);
            // Resets the flag before comparing, so a 1 from an earlier run does not carry over.
            // The comparison ignores case: a code of "0" keeps the flag at 0, and "12" sets it to
            // 1.
            billPayment_flag = 0;
            String responseCode = "0";
            String responceCode = responseCode.trim();
            if (!billPaymentVend.getVpsResponseCode().equalsIgnoreCase(responceCode)) {
                billPayment_flag = 1;
            }
        }
    }

    /**
     * Shows "Processing..." and disables confirm, so this review cannot be submitted again while
     * the request is pending.
     */
    @Override
    public void preconfigure(int taskId) {
        if (taskId == ASYNC_VEND) {
            btnConfirm.setText("Processing...");
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * Resets the button label but leaves it disabled, so this screen cannot vend twice; every path
     * below then shows a dialog or leaves the screen. It returns early once the fragment has no
     * activity, because toasts and dialogs need one.
     */
    @Override
    public void updateUI(final int taskId) {
        if (taskId == ASYNC_VEND) {
            btnConfirm.setText("Confirm");
            btnConfirm.setEnabled(false);
            if (getActivity() == null) {
                return;
            }


            // Shows the message mapped to the VPS code in the static BillPaymentVend.info, or the
            // server's message when that code has no mapping. Tracking always records the server's
            // message, even when the mapped one was shown.
            if (billPayment_flag == 1) { //For Alert
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        getActivity());
                alertDialog.setTitle("PayDesk");
                if (BillPaymentVend.info.get(billPaymentVend.getVpsResponseCode()) != null) {
                    alertDialog.setMessage(BillPaymentVend.info.get(billPaymentVend.getVpsResponseCode()));

                } else {
                    alertDialog.setMessage(billPaymentVend.getVpsResponseMessage());
                }
                alertDialog.setPositiveButton("Dismiss", this::dismissAndGoBack);
                alertDialog.create().show();
                TrackonFailure(billPaymentVend.getVpsResponseMessage());
                return;
            }
            // billPaymentVend is null here when loadInBackground caught an exception.
            Objects.toString(billPaymentVend);
            // No Result
            if (billPaymentVend == null) {
                Toast.makeText(getActivity(), "We were not able to connect to our partners. Please try again later.", Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
                TrackonFailure("The request cannot be processed: No Vend Result received from server");
                return;
            }

            // No Confirm
            if (billPaymentVend.getVendConfirm() == null) {
                Toast.makeText(getActivity(), "We were not able to connect to our partners. Please try again later.", Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
                TrackonFailure("The request cannot be processed: Unable to confirm Vend");
                return;
            }

            Objects.toString(billPaymentVend.getVendConfirm());
            String responseCode = "0";
            String responceCode = responseCode.trim();
            // If there is a problem
            if (!billPaymentVend.getVendConfirm().getResponseCode().equalsIgnoreCase(responceCode)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        getActivity());
                alertDialog.setTitle("PayDesk");
                final String responseCode2 = BillPaymentVend.info.get(billPaymentVend.getVendConfirm().getResponseCode());
                if (BillPaymentVend.info.get(billPaymentVend.getVendConfirm().getResponseCode()) != null) {
                    alertDialog.setMessage(BillPaymentVend.info.get(billPaymentVend.getVendConfirm().getResponseCode()));
                } else {
                    alertDialog.setMessage(billPaymentVend.getVendConfirm().getResponseMessage());
                }
                // Behaves like dismissAndGoBack, but with an "Ok" label.
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().onBackPressed();
                    }
                }).create().show();
                TrackonFailure(billPaymentVend.getVendConfirm().getResponseMessage());
                return;
            }

            //If everything is OK
            // Success Message
            QDialogFragment dialog = QDialogFragment.getInstance(this);

            String title = billPaymentVend.getVendorName();
            String orderNumber = billPaymentVend.getOrderNumber();
            String Utility = billPaymentVend.getAttributes().get("Utility");
            String amount = billPaymentVend.getTotalValue();
            dialog.setTitle(title);
            // LinkedHashMap keeps insertion order, so the rows show as amount, order number, then
            // receipt number; the amount gets an "R" prefix, so "150.00" becomes "R150.00". This
            // local map hides the data field.
            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            data.put("Transaction Amount", "R" + amount);
            data.put("Order Number", billPaymentVend.getOrderNumber());
            data.put("Receipt Number", billPaymentVend.getReceiptNumber());
            dialog.setAttributes(data);
            String rcptNo = billPaymentVend.getVendConfirm().getSlip();
            // The receipt slip is attached only when the confirm carries one.
            if (billPaymentVend.getVendConfirm().getSlip() != null) {
                dialog.setReceipt(billPaymentVend.getVendConfirm().getSlip());
            }
            dialog.show(getActivity().getSupportFragmentManager(), "Q");
            TrackonSuccess();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In navigate-back mode the method lowers the fragment count and returns null, so no rows
        // are built and no click listener is set.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.trace(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        this.inflater = inflater;
        View mView = inflater.inflate(R.layout.bill_payment_review_fragment, container, false);
        // Title precedence: transaction item's product name, then the given provider, then the
        // listener's selected provider, then a fixed fallback.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (transactionItemforbillpayment != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(transactionItemforbillpayment.getProductName());
            } else if (provider != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(provider.getProductName());
            } else if (listener != null && listener.getSelectedProvider() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedProvider().getProductName());
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Bill Payment Review Screen");
            }
        }

        btnConfirm = mView.findViewById(R.id.bill_payment_review_confirm_button);
        reviewContainer = mView.findViewById(R.id.bill_payment_review_container);
        addTextView("Account Number", data.getAccountNumber());
        addTextView("Municipality Account Number", data.getMunicipalityAccountNumber());
        addTextView("Customer Address", data.getAddress());
        addTextView("Customer Number", data.getMsisdn());

        // The null checks matter because "R" + null would produce the non-empty "Rnull", which
        // addTextView would then show.
        if (data.getAmountToPay() != null)
            addTextView("Bill Amount", "R" + data.getAmountToPay());
        if (data.getPaymentFees() != null)
            addTextView("Payment Fees", "R" + data.getPaymentFees());

        btnConfirm.setOnClickListener(confirmListener);
        return mView;
    }

    /**
     * Reports the screen view through the application object, which must be an
     * IxleVanApplicationClass.
     */
    @Override
    public void onResume() {
        super.onResume();
        IxleVanApplicationClass application = ((IxleVanApplicationClass) getActivity().getApplication());
        application.trackScreen(R.string.GA_SCREEN_BILL_PAYMENT_REVIEW);
    }
}
