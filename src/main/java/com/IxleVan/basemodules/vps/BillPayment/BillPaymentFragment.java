/*
 * Collects a mobile number, a bill account number and an amount, checks them against the stored
 * balance, then sends a pre-vend request and opens the review screen with the reply. The product
 * being paid comes from one of three sources, in this order: a replayed transaction, a provider
 * passed to the factory, or the provider selected through the BillAccountInterface listener. The
 * same order picks the product code and the review screen's factory. The pay click starts an
 * AsyncUITask tagged ASYNC_PRE_VEND, and its preconfigure, loadInBackground and updateUI callbacks
 * share the result through billPaymentPreVend.
 */
package com.IxleVan.basemodules.vps.BillPayment;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.IxleVan.R;
import com.IxleVan.basemodules.CheckNetwork;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.billPayment.Interface.IEasyPayView;
import com.IxleVan.basemodules.billPayment.model.BillAccount;
import com.IxleVan.basemodules.billPayment.model.SupplierModel;
import com.IxleVan.basemodules.billPayment.presenter.EasyPayPresenter;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.BillPaymentPreVend;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class BillPaymentFragment extends BaseFragment implements AsyncUITask.IUIExpensiveTask,IEasyPayView {
    private static final String TAG = BillPaymentFragment.class.getName();
    /**
     * Task id passed to AsyncUITask; each of the three task callbacks acts only when handed this
     * value.
     */
    private static final int ASYNC_PRE_VEND = 10;
    /**
     * Instance shared by the factories: the provider overload reuses it, while the two listener
     * overloads replace it on every call.
     */
    private static BillPaymentFragment _self;
    private FragmentSwitcher fragmentSwitcher;
    private IxleVanProgressDialog ixleVanProgressDialog;
    /**
     * Pre-vend reply written by loadInBackground and read by updateUI; null stands for no
     * connection, a failed request or a reply that did not parse.
     */
    private BillPaymentPreVend billPaymentPreVend;
    private TransactionItemforBillPayment transactionItemforbillpayment;
    private Prefs pref;
    private EditText accountNumber;
    private EditText amountToPay;
    private Button btnPay;
    private EditText mobileNo;
    private String amountPay;
    private VPSProvider vpsData;
    private BillAccountInterface listener;
    private String mobileNumber;
    private double parse;
    private TextInputLayout accountWrapper;
    /**
     * Presenter that reports EasyPay suppliers back to this fragment through its IEasyPayView
     * callbacks.
     */
    final EasyPayPresenter easyPayPresenter = new EasyPayPresenter(this);
    /**
     * Bill account types, loaded only when a transaction is replayed; getProviderType and
     * getProvidersFrom search it, so onCreateView must fill it before they run.
     */
    private ArrayList<BillAccount> data;
    /**
     * Providers of the current account as held by the listener, read once in onCreateView before
     * getProvider searches it.
     */
    private ArrayList<VPSProvider> providerList;

    public BillPaymentFragment() {
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: mobile blank, amount
     * blank, amount not a number, mobile format, account blank, then balance. The pre-vend request
     * starts only when all of them pass.
     */
    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mobileNumber = mobileNo.getText().toString();
            if (mobileNumber.matches("")) {
                Toast.makeText(getActivity(), "Mobile Number cannot be blank", Toast.LENGTH_SHORT).show();
                return;
            }
            if (amountToPay.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Amount cannot be blank", Toast.LENGTH_SHORT).show();
                return;
            } else {
                try {
                    parse = Double.parseDouble(amountToPay.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "Invalid amount", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // validateMsisdn shows its own toast for the prefix and length failures.
            if (!validateMsisdn(mobileNumber)) {
                return;
            }
            if (accountNumber.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Account Number cannot be blank", Toast.LENGTH_SHORT).show();
                return;
            }
            amountPay = amountToPay.getText().toString();

            // A missing or empty stored balance blocks payment with its own message instead of
            // being read as zero. Example: balance "50.00" and amount "75" gives 50.0 < 75.0, so
            // the insufficient balance toast shows and nothing is sent; an amount of "50" equals
            // the balance and goes through.
            String vasBalance = pref.getBalance();
            if (vasBalance != null && !vasBalance.equalsIgnoreCase("")) {

                if ((Double.parseDouble(vasBalance)) < (Double.valueOf(amountPay))) {
                    AppData.showToast(getResources().getString(R.string.insufficient_balance_msg), getActivity());
                    return;
                } else
                    submitPreVendRequest();
            } else
                AppData.showToast(getActivity().getResources().getString(R.string.vas_balance_null_unable_to_load_page), getActivity());

        }
    };


    /**
     * Reuses the shared instance, so the new switcher and provider overwrite the old ones. Any
     * replayed transaction left on it is cleared, so the provider drives the title, the product
     * code and the review screen.
     */
    public static BillPaymentFragment getInstance(FragmentSwitcher fragmentSwitcher, VPSProvider vpsData) {
        if (_self == null) {
            _self = new BillPaymentFragment();
        }
        _self.fragmentSwitcher = fragmentSwitcher;
        _self.vpsData = vpsData;
        _self.transactionItemforbillpayment = null;
        return _self;
    }
    /**
     * Always builds a new instance for replaying a past transaction; onCreateView later prefills
     * the form and sets the matching account and provider on the listener.
     */
    public static BillPaymentFragment getInstance(FragmentSwitcher fragmentSwitcher, TransactionItemforBillPayment transactionItemforbillpayment, BillAccountInterface listener) {
        _self = new BillPaymentFragment();
        _self.fragmentSwitcher = fragmentSwitcher;
        _self.transactionItemforbillpayment = transactionItemforbillpayment;
        _self.listener = listener;

        return _self;
    }
    /**
     * Always builds a new instance driven only by the listener's selected account and provider.
     */
    public static BillPaymentFragment getInstance(FragmentSwitcher fragmentSwitcher, BillAccountInterface listener) {
        _self = new BillPaymentFragment();
        _self.fragmentSwitcher = fragmentSwitcher;
        _self.listener = listener;
        return _self;
    }
    /**
     * A provider given to the factory names the title. Otherwise the provider name becomes the
     * title only when both the provider list and the selected provider are set, and else the
     * generic title is used.
     */
    private void toolbarChange() {
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (vpsData != null) {
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(vpsData.getProductName());
            } else if (this.listener.getCurrentAccountProviders() == null || this.listener.getSelectedProvider() == null) {
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Bill Payment");
            } else {
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(this.listener.getSelectedProvider().getProductName());
            }
        }
    }

    /**
     * Dismiss action of the offline dialog; does nothing once the fragment is detached.
     */
    private void navigateBack() {
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void showLoadingUI() {
        // Returns early when detached; the progress dialog it uses is created in onCreateView.
        if (getContext() == null) {
            return;
        }
        ixleVanProgressDialog.showProgress(getContext());
    }

    @Override
    public void dismissLoadingUI() {
        if (ixleVanProgressDialog != null) {
            ixleVanProgressDialog.hideProgress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // While back navigation is unwinding, no view is built and the fragment count is lowered
        // instead.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.logMessage(this.getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        if (getActivity() == null) {
            return null;
        }
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_purchase_airtime, container, false);

        this.ixleVanProgressDialog = new IxleVanProgressDialog();
        accountWrapper = view.findViewById(R.id.input_layout_unit_calc_no);

        final TextInputLayout amountWrapper = view.findViewById(R.id.input_layout_amount);
        amountWrapper.setHint("Amount");

        this.accountNumber = view.findViewById(R.id.calc_account_number);
        this.amountToPay = view.findViewById(R.id.calc_amount_to_pay);

        this.btnPay = view.findViewById(R.id.btn_pay);
        mobileNo = view.findViewById(R.id.et_mobile_number);
        // Prefills the mobile field with the stored MSISDN; a replayed transaction overwrites it
        // below.
        pref = new Prefs(getActivity());
        mobileNo.setText(pref.getMSISDN());

        // Replaying a transaction: resolve its supplier, set the matching bill account and its
        // providers on the listener, select the provider whose code matches, then prefill all
        // three fields.
        if (transactionItemforbillpayment != null) {
            data = TransactionHelper.getProviderTypes();
            SupplierModel supplierId = TransactionHelper.fetchSupplier(transactionItemforbillpayment);
            if (supplierId != null) {
                // getProviderType returns a new BillAccount when no id matches, so only an account
                // whose name is set is pushed to the listener.
                BillAccount billAccount = getProviderType(TransactionHelper.fetchProviderType(supplierId).getProviderType_id());
                if (billAccount.getBillAccount_name() != null){
                    listener.setSelectedAccount(billAccount);
                    ArrayList<VPSProvider> product = getProvidersFrom(billAccount);
                    listener.setCurrentAccountProviders(product);
                }
            }
            // Read after the listener may have been updated above, so getProvider searches the
            // replayed account's providers.
            providerList = listener.getCurrentAccountProviders();
            if (supplierId != null) {
                VPSProvider vpsProvider = getProvider(supplierId.getProvider_code());
                // getProvider falls back to a new VPSProvider on a miss; only a provider with a
                // product code becomes the selection.
                if (vpsProvider.getProductCode() != null){
                    listener.setSelectedProvider(vpsProvider);
                    Objects.toString(listener.getSelectedProvider());
                }
            }
            mobileNo.setText(transactionItemforbillpayment.getMsisdn());
            Objects.toString(mobileNo);
            accountNumber.setText(transactionItemforbillpayment.getAccountNumber());
            accountNumber.toString();
            amountToPay.setText(transactionItemforbillpayment.getAmount());
            Objects.toString(amountToPay);
        }
        btnPay.setOnClickListener(payListener);
        return view;
    }

        @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only the bill tab's menu holds the time line; the host of the provider factory's screen has none.
        MenuItem timeLine = menu.findItem(R.id.menu_time_line);
        if (timeLine != null) timeLine.setVisible(false);
    }

    @Override
    public void onDetach() {
        // Dropping the replayed transaction makes later product code and review choices fall back
        // to the factory provider or the listener.
        super.onDetach();
        this.transactionItemforbillpayment = null;
    }
    private void submitPreVendRequest() {
        // The fragment is both the task's callback target and its data source, and ASYNC_PRE_VEND
        // tags every callback.
        AsyncUITask billPaymentPreVendAsyncTask = new AsyncUITask(this, ASYNC_PRE_VEND);
        billPaymentPreVendAsyncTask.execute();
    }
    @Override
    public void preconfigure(int taskId) {
        if (taskId == ASYNC_PRE_VEND) {
            // The button stays disabled until updateUI runs, so repeated taps cannot start a
            // second request meanwhile.
            this.btnPay.setText("Processing...");
            this.btnPay.setEnabled(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(amountToPay.getWindowToken(), 0);
        }
    }
    @Override
    public void loadInBackground(int taskId) {
        // With no connection, no request is made: the result is cleared and a dialog is shown
        // whose dismissal navigates back.
        if (CheckNetwork.isInternetAvailable(getContext())) {
            if (taskId == ASYNC_PRE_VEND) {
                // The fields are read again here instead of using amountPay, so the request
                // carries whatever text the form holds now.
                String accountNumberNo = this.accountNumber.getText().toString();
                String amountNo = this.amountToPay.getText().toString();
                // Form body of the pre-vend POST: agent id, app version and access token from
                // Prefs, plus the account, the amount and the product code.
                HashMap<String, String> params = new HashMap<>();
                Prefs pref = new Prefs(getActivity());
                params.put("qagentid", pref.getQAgentId());
                params.put("appVersion", CommonHelper.getAppVersion(this.getActivity()));
                params.put("AccessToken", pref.getaccessToken());
                params.put("accountNumber", accountNumberNo);
                params.put("amount", amountNo);
                // A transaction being replayed supplies its own product code. Otherwise the
                // provider given to the factory, or else the one selected through the listener, is used.
                if (transactionItemforbillpayment != null)
                    params.put("productCode", transactionItemforbillpayment.getProductCode());
                else if (vpsData != null)
                    params.put("productCode", vpsData.getProductCode());
                else
                    params.put("productCode", listener.getSelectedProvider().getProductCode());
                IxleVanRestClient restClient = new IxleVanRestClient("https://api.payments.example/api/v1/vps/prevend/billpayment");
                try {
                    String response = restClient.executePostRequest(params, getActivity());
                    this.billPaymentPreVend = BillPaymentPreVend.parseJSON(response);
                    // The form's amount, account and mobile number are attached to the parsed
                    // reply for the review screen; mobileNumber was captured by the pay click.
                    if (this.billPaymentPreVend != null) {
                        this.billPaymentPreVend.setAmountToPay(amountNo);
                        this.billPaymentPreVend.setAccountNumber(accountNumberNo);
                        this.billPaymentPreVend.setMsisdn(this.mobileNumber);
                    }
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder(" "), "Exception");
                    this.billPaymentPreVend = null;
                }
            }
        } else {
            this.billPaymentPreVend = null;
            QDialogFragment qDialogFragment = QDialogFragment.getInstance(() -> navigateBack());
            qDialogFragment.setTitle("PayHub");
            qDialogFragment.setSecondaryTitle("Internet Connection");
            LinkedHashMap<String, String> attr = new LinkedHashMap<>();
            attr.put("Message", "We are unable to fetch Bills Payments data at this time. Please check your internet connection and try again later");
            qDialogFragment.setAttributes(attr);
            qDialogFragment.show(this.getActivity().getSupportFragmentManager(), "Q");
        }

    }
    @Override
    public void updateUI(int taskId) {
        // The button is restored before the detached check, so it becomes usable again whatever
        // the outcome.
        if (taskId == ASYNC_PRE_VEND) {
            this.btnPay.setEnabled(true);
            this.btnPay.setText("PAY");
            if (getActivity() == null) {
                return;
            }
            // There are three outcomes. A null result shows a connection toast, and response code
            // 400 with a VPS code other than 0 shows the partner's message in a dialog. Anything
            // else opens the review screen; for example, codes 400 and 0 go to review, as does 200
            // with any VPS code.
            if (this.billPaymentPreVend == null) {
                Toast.makeText(getActivity(), "We were not able to connect to our partners. Please try again later.", Toast.LENGTH_LONG).show();
            } else if (this.billPaymentPreVend.getResponseCode().equalsIgnoreCase("400") && !this.billPaymentPreVend.getVpsResponseCode().equalsIgnoreCase("0")) {
                new AlertDialog.Builder(this.getActivity())
                        .setTitle((vpsData != null ? vpsData : listener.getSelectedProvider()).getProductName() + " Error")
                        .setMessage(Html.fromHtml("We were unable to process your transaction due to the following error from our partner.<br /><br /><i>" + this.billPaymentPreVend.getVpsResponseMessage() + "</i>"))
                        .setPositiveButton("Dismiss", null)
                        .create()
                        .show();
            } else {
                // Review factory chosen by the same order as the product code: replayed
                // transaction, then factory provider, then listener.
                if (transactionItemforbillpayment != null){
                    BillPaymentReviewFragment instance = BillPaymentReviewFragment.getInstance(fragmentSwitcher, this.billPaymentPreVend, transactionItemforbillpayment);
                    fragmentSwitcher.openFragment(instance);
                }else if (vpsData != null){
                    BillPaymentReviewFragment instance = BillPaymentReviewFragment.getInstance(fragmentSwitcher, this.billPaymentPreVend, vpsData);
                    fragmentSwitcher.openFragment(instance);
                }else{
                    BillPaymentReviewFragment instance = BillPaymentReviewFragment.getInstance(fragmentSwitcher, this.billPaymentPreVend, listener);
                    fragmentSwitcher.openFragment(instance);
                }
            }

        }
    }

    /**
     * Accepts exactly ten characters starting with 0 that parse as an int. Example: 0821234567
     * passes, 821234567 fails the prefix check and 082123456 fails the length check. Ten digits
     * with a leading 0 stay below 1,000,000,000, inside int range, so only non-digit characters
     * reach the catch, which returns false without a toast.
     */
    public boolean validateMsisdn(String mobileNumber) {
        if (!mobileNumber.startsWith("0")) {
            Toast.makeText(getActivity(), "Invalid mobile number", Toast.LENGTH_SHORT).show();
            return false;

        } else if (mobileNumber.length() != 10) {
            Toast.makeText(getActivity(), "Mobile number should be 10 digits", Toast.LENGTH_SHORT).show();
            return false;

        } else try {
            Integer.parseInt(mobileNumber);
            return true;
        } catch (NumberFormatException e) {

            return false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only while attached and shown. It refreshes the title, then asks the presenter for
        // EasyPay suppliers, which answer through loadListOfEasyPaySuppliers or
        // handleRetrieveEasyPaySuppliersError.
        if (getActivity() != null && isVisibleToUser) {
            toolbarChange();
            easyPayPresenter.retrieveEasyPayProviders();
        }
    }

    @Override
    public void loadListOfEasyPaySuppliers(List<SupplierModel> listOfSuppliers) {
        // With no selected provider name, the hint is left as laid out. A provider found in the
        // EasyPay list gets the ac_no_due_date hint, and any other provider gets the
        // unit_or_calc_no hint.
        if (listener != null && listener.getSelectedProvider() != null && listener.getSelectedProvider().getProductName() != null) {
            if (checkIfProviderIsInEasyPayProvidersList(listOfSuppliers, listener.getSelectedProvider().getProductName())) {
                accountWrapper.setHint(getResources().getString(R.string.ac_no_due_date));
            } else
                accountWrapper.setHint(getResources().getString(R.string.unit_or_calc_no));
        }
    }

    @Override
    public void handleRetrieveEasyPaySuppliersError(String message) {
        // A failed supplier lookup falls back to the unit_or_calc_no hint.
        accountWrapper.setHint(getResources().getString(R.string.unit_or_calc_no));
    }

    @Override
    public void handleEmptyResponse(boolean isFetchingIncentive) {

    }


    /**
     * The productName argument only gates the comparison by being non-null. Each supplier's name
     * is compared, ignoring case, with the listener's selected provider name; an empty list or a
     * null productName returns false.
     */
    public boolean checkIfProviderIsInEasyPayProvidersList(List<SupplierModel> listOfSuppliers, String productName) {
        boolean isFound = false;
        for (SupplierModel supplier : listOfSuppliers) {
            if (productName != null) {


                if (supplier.getProvider_name().equalsIgnoreCase(listener.getSelectedProvider().getProductName())) {
                    isFound = true;
                    break;
                }
            }
        }
        return isFound;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the replayed transaction's values, or else the stored MSISDN,
        // replace whatever was typed in those fields.
        if (transactionItemforbillpayment != null) {
            accountNumber.setText(transactionItemforbillpayment.getAccountNumber());
            amountToPay.setText(transactionItemforbillpayment.getAmount());
            mobileNo.setText(transactionItemforbillpayment.getMsisdn());
            Objects.toString(mobileNo);
        } else {
            mobileNo.setText(pref.getMSISDN());
        }
    }


    /**
     * Case-insensitive product code search over providerList; a miss returns a new VPSProvider,
     * which callers test through its product code.
     */
    public VPSProvider getProvider(String code) {
        for (int i = 0; i < providerList.size(); i++) {
            if (code.equalsIgnoreCase(providerList.get(i).getProductCode())) {
                return providerList.get(i);
            }
        }
        return new VPSProvider();
    }

    /**
     * Linear search of data by account id; a miss returns a new BillAccount instead of null.
     */
    public BillAccount getProviderType(int id) {
        for (int i = 0; i < data.size(); i++) {
            if (id == data.get(i).getBillAccount_id()) {
                return data.get(i);
            }
        }
        return new BillAccount();
    }
     /**
      * Returns the given account's own supplier list when its id appears in data, and otherwise an
      * empty list. Example: an account with id 3, while data holds an entry with id 3, yields that
      * account's suppliers, not those of the list entry.
      */
     public ArrayList<VPSProvider> getProvidersFrom(BillAccount billACC) {
        for (int i = 0; i < data.size(); i++) {
            if (billACC.getBillAccount_id() == data.get(i).getBillAccount_id()) {
                return billACC.getLstSuppliers();
            }
        }
        return new ArrayList<>();
    }
}
