/*
 * Collects a mobile number and a fine notice number, validates them, and sends a fine-payment
 * pre-vend request in the background. Depending on the result it opens a review screen or shows
 * the partner's error. One getInstance overload takes a previous transaction item
 * (TransactionItemforFP). With that item, onCreateView pre-fills the notice number and resolves
 * the item's province and provider through TransactionHelper, storing them on the shared
 * TrafficProvinceInterface listener. The Proceed button's listener validates the input and starts
 * an AsyncUITask with ASYNC_PRE_VEND. preconfigure, loadInBackground and updateUI each act only
 * for that id. They pass the parsed response through the finePaymentPreVend field.
 */
package com.IxleVan.basemodules.vps.FinePayment;

import logging.AppLogger;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.Interface.TrafficProvinceInterface;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.FinePaymentPreVend;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.TrafficProvince;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class FinePaymentFragment extends BaseFragment implements AsyncUITask.IUIExpensiveTask, ITabUpdatable {
    /**
     * Each getInstance overload overwrites this with the newest instance.
     */
    private static FinePaymentFragment _self;
    private Button btnProceed;
    private EditText idNo;
    /**
     * Filled from the mobile field by the click handler; loadInBackground copies it into the
     * pre-vend result.
     */
    private String mobileNumber;
    private EditText mobileNo;
    private String fineNumber;
    private EditText noticeNo;
    private String noticePay;
    private Prefs pref;
    /**
     * Written by loadInBackground and read by updateUI; null means the request or parsing failed.
     */
    private FinePaymentPreVend finePaymentPreVend;
    private TrafficProvinceInterface listener;
    private VPSProvider vpsprovider;
    private ArrayList<VPSProvider> providerList;
    private ArrayList<TrafficProvince> data;
    private TransactionItemforFP transactionItem;
    /**
     * Checks run in order: blank mobile, then validateMsisdn (which shows its own toast on
     * failure), then blank notice number. Only input that passes all three reaches triggerPreVend.
     */
    private View.OnClickListener fineVerifyListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (UIHelper.softKeyboardChecks(FinePaymentFragment.this.getActivity(), FinePaymentFragment.this.getView())) {
                FinePaymentFragment.this.hideKeyboard(v);
            }
            FinePaymentFragment.setMobileNumber(FinePaymentFragment.this, FinePaymentFragment.getMobileNoView(FinePaymentFragment.this).getText().toString());
            if (FinePaymentFragment.getMobileNumber(FinePaymentFragment.this).matches("")) {
                Toast.makeText(FinePaymentFragment.this.getActivity(), "Mobile Number cannot be blank", Toast.LENGTH_SHORT).show();
            } else if (FinePaymentFragment.this.validateMsisdn(FinePaymentFragment.getMobileNumber(FinePaymentFragment.this))) {
                FinePaymentFragment.setNoticePay(FinePaymentFragment.this, FinePaymentFragment.getNoticeNoView(FinePaymentFragment.this).getText().toString());
                if (FinePaymentFragment.getNoticePay(FinePaymentFragment.this).matches("")) {
                    Toast.makeText(FinePaymentFragment.this.getActivity(), "Notice Number cannot be blank", Toast.LENGTH_SHORT).show();
                    return;
                }
                FinePaymentFragment.triggerPreVend(FinePaymentFragment.this);
            }
        }
    };
    private static final int ASYNC_PRE_VEND = 10;

    public static EditText getMobileNoView(FinePaymentFragment fragment) { return fragment.mobileNo; }

    public static String getMobileNumber(FinePaymentFragment fragment) { return fragment.mobileNumber; }

    public static EditText getNoticeNoView(FinePaymentFragment fragment) { return fragment.noticeNo; }

    public static String getNoticePay(FinePaymentFragment fragment) { return fragment.noticePay; }

    /**
     * Sets no listener and no transaction item, so any later code here that reads listener has
     * nothing to use.
     */
    public static FinePaymentFragment getInstance(FragmentSwitcher fragmentSwitcher, VPSProvider provider) {
        _self = new FinePaymentFragment();
        _self.fragmentSwitcher = fragmentSwitcher;
        _self.vpsprovider = provider;
        return _self;
    }

    public static void setMobileNumber(FinePaymentFragment fragment, String mobileNumber) { fragment.mobileNumber = mobileNumber; }

    public static void setNoticePay(FinePaymentFragment fragment, String noticePay) { fragment.noticePay = noticePay; }

    public static void triggerPreVend(FinePaymentFragment fragment) { fragment.submitPreVendRequest(); }

    /**
     * preconfigure, loadInBackground and updateUI below only react to this task id.
     */
    private void submitPreVendRequest() {
        new AsyncUITask(this, ASYNC_PRE_VEND).execute(new Void[0]);
    }

    /**
     * Linear search by product code using Objects.equals, so a null code matches a provider whose
     * code is null. A miss returns a new empty provider, and onCreateView detects it by testing
     * getProductCode() for null. Needs providerList, which is only set in onCreateView's
     * transaction-item branch.
     */
    public VPSProvider getProvider(String productCode) {
        int i;
        for (i = 0; i < this.providerList.size(); i++) {
            if (Objects.equals(productCode, this.providerList.get(i).getProductCode())) {
                return this.providerList.get(i);
            }
        }
        return new VPSProvider();
    }

    /**
     * Returns the argument's own provider list once its province id exists in data, rather than
     * the matching entry from data. Returns an empty list if the province id is not in data.
     */
    public ArrayList<VPSProvider> getProvidersFrom(TrafficProvince mTrafficProvince) {
        for (int i = 0; i < this.data.size(); i++) {
            if (mTrafficProvince.getProvince_id() == this.data.get(i).getProvince_id()) {
                return mTrafficProvince.getVpsProviders();
            }
        }
        return new ArrayList<>();
    }

    /**
     * A miss yields a new TrafficProvince; onCreateView treats a null province name as "not
     * found".
     */
    public TrafficProvince getProvince(int provinceId) {
        for (int i = 0; i < this.data.size(); i++) {
            if (provinceId == this.data.get(i).getProvince_id()) {
                return this.data.get(i);
            }
        }
        return new TrafficProvince();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The product code comes from the transaction item when there is one, otherwise from the
     * listener's selected provider. The notice number is re-read from the view here instead of
     * from noticePay. On success the response is stamped with that notice number and the validated
     * mobile number. On any exception the result is set to null, which updateUI reports as a
     * connection failure.
     */
    public void loadInBackground(int taskId) {
        if (taskId == ASYNC_PRE_VEND) {
            fineNumber = noticeNo.getText().toString();
            HashMap<String, String> params = new HashMap<>();
            Prefs pref = new Prefs(getActivity());
            params.put("qagentid", pref.getQAgentId());
            params.put("appVersion", CommonHelper.getAppVersion(getActivity()));
            params.put("AccessToken", pref.getaccessToken());
            params.put("noticeNumber", fineNumber);
            if (transactionItem != null) {
                params.put("productCode", transactionItem.getProductCode());
            } else {
                params.put("productCode", listener.getSelectedProvider().getProductCode());
            }
            IxleVanRestClient conn = new IxleVanRestClient("https://api.vendor.example/api/v1/vps/prevend/finepayment");
            try {
                String prevendJSON = conn.executePostRequest(params, getActivity());
                FinePaymentPreVend finePaymentPreVend = FinePaymentPreVend.parseJSON(prevendJSON);
                Objects.toString(finePaymentPreVend);
                this.finePaymentPreVend = finePaymentPreVend;
                if (this.finePaymentPreVend != null) {
                    this.finePaymentPreVend.setNoticeNumber(fineNumber);
                    this.finePaymentPreVend.setMsisdn(mobileNumber);
                }
            } catch (Exception e) {
                AppLogger.d("loadInBackground ", e.getMessage());
                this.finePaymentPreVend = null;
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null here gives no view; in navigate-back mode the fragment count is
        // decremented first.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.trace(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        } else if (getActivity() == null) {
            return null;
        } else {
            View view = inflater.inflate(R.layout.prepaid_validate, container, false);
            // Needed for onPrepareOptionsMenu to be called so it can hide the prepaid item.
            setHasOptionsMenu(true);
            pref = new Prefs(getActivity());
            noticeNo = view.findViewById(R.id.noticeNo);
            idNo = view.findViewById(R.id.idNo);
            btnProceed = view.findViewById(R.id.btnProceed);
            mobileNo = view.findViewById(R.id.mobileNo);
            btnProceed.setOnClickListener(fineVerifyListener);
            mobileNo.setText(pref.getMSISDN());
            // Only the transaction-item path resolves province and provider and sets providerList.
            // Steps run in order: set the province, set its providers, then pick the provider
            // whose code matches the item's provider model.
            if (transactionItem != null) {
                noticeNo.setText(transactionItem.getNoticeNumber());
                data = TransactionHelper.getTrafficProvinces();
                ProviderModel providerModel = TransactionHelper.fetchProvider(transactionItem);
                if (providerModel.getProvider_code() != null) {
                    TrafficProvince mtrs = getProvince(TransactionHelper.fetchTrafficProvince(providerModel).getProvince_id());
                    if (mtrs.getProvince_name() != null) {
                        listener.setSelectedProvince(mtrs);
                        ArrayList<VPSProvider> list = getProvidersFrom(mtrs);
                        listener.setCurrentProviders(list);
                    }
                }
                // Reads the province back from the listener, so a province chosen before this
                // fragment opened is also used when the lookup above found none.
                if (listener.getSelectedProvince() != null) {
                    providerList = listener.getSelectedProvince().getVpsProviders();
                    if (providerModel.getProvider_code() != null) {
                        VPSProvider mProvider = getProvider(providerModel.getProvider_code());
                        if (mProvider.getProductCode() != null) {
                            listener.setSelectedProvider(mProvider);
                        }
                    }
                }
            }
            return view;
        }
    }

    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_prepaid).setVisible(false);
    }

    /**
     * Reloads the mobile number from preferences on each resume, replacing anything typed before
     * the fragment was paused.
     */
    public void onResume() {
        super.onResume();
        mobileNo.setText(pref.getMSISDN());
        if (transactionItem != null) {
            noticeNo.setText(transactionItem.getNoticeNumber());
        }
    }

    public void preconfigure(int taskId) {
        if (taskId == ASYNC_PRE_VEND) {
            // Disabling the button blocks duplicate submissions until updateUI re-enables it.
            btnProceed.setText("Verifying...");
            btnProceed.setEnabled(false);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                // The provider's name is shown only when both the current provider list and the
                // selected provider are set; otherwise the generic title is used.
                if (listener.getCurrentProviders() == null || listener.getSelectedProvider() == null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Fine Payment");
                } else {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedProvider().getProductName());
                }
            }
        }
    }

    public void update() { }

    public void updateUI(int taskId) {
        // The button is restored in every outcome, including a failed request.
        if (taskId == ASYNC_PRE_VEND) {
            btnProceed.setText("CHECK FOR FINES");
            btnProceed.setEnabled(true);
            if (getActivity() != null) {
                Objects.toString(finePaymentPreVend);
                if (this.finePaymentPreVend == null) {
                    Toast.makeText(getActivity(), "We were not able to connect to our partners. Please try again later.", Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                } else if (!this.finePaymentPreVend.getResponseCode().equalsIgnoreCase("400") || this.finePaymentPreVend.getVpsresponseCode().equalsIgnoreCase("0")) {
                    FinePaymentPreReviewFragment mFragment;
                    // The review screen receives the transaction item when present, otherwise the
                    // listener, matching how the product code was chosen in loadInBackground.
                    if (transactionItem != null) {
                        mFragment = FinePaymentPreReviewFragment.getInstance(fragmentSwitcher, this.finePaymentPreVend, transactionItem);
                        fragmentSwitcher.openFragment(mFragment);
                        return;
                    }
                    mFragment = FinePaymentPreReviewFragment.getInstance(fragmentSwitcher, this.listener, this.finePaymentPreVend);
                    fragmentSwitcher.openFragment(mFragment);
                } else if (transactionItem != null) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setTitle(transactionItem.getProductName() + " Error")
                            .setMessage(Html.fromHtml("We were unable to process your transaction due to the following error from our partner.<br /><br /><i>" + this.finePaymentPreVend.getVpsresponseMessage() + "</i>"))
                            .setPositiveButton("Dismiss", null)
                            .create();
                    alertDialog.show();
                } else {
                    // Without a transaction item, the title comes from the listener's selected
                    // provider.
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setTitle(listener.getSelectedProvider().getProductName() + " Error")
                            .setMessage(Html.fromHtml("We were unable to process your transaction due to the following error from our partner.<br /><br /><i>" + this.finePaymentPreVend.getVpsresponseMessage() + "</i>"))
                            .setPositiveButton("Dismiss", null)
                            .create();
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Accepts exactly 10 characters starting with "0" that parse as an int; the leading zero keeps
     * the value below 1,000,000,000, so it cannot overflow. For example, "0821234567" passes,
     * "821234567" gets the invalid-number toast, "082123456" gets the length toast, and
     * "08212345a7" fails silently through NumberFormatException.
     */
    public boolean validateMsisdn(String mobileNo) {
        if (mobileNo.startsWith("0")) {
            if (mobileNo.length() == 10) {
                try {
                    Integer.parseInt(mobileNo);
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            Toast.makeText(getActivity(), "Mobile number should be 10 digits", Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(getActivity(), "Invalid mobile number", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Copies the listener's currently selected provider into vpsprovider at creation time.
     */
    public static FinePaymentFragment getInstance(FragmentSwitcher fragmentSwitcher, TrafficProvinceInterface mprovider) {
        _self = new FinePaymentFragment();
        _self.fragmentSwitcher = fragmentSwitcher;
        _self.listener = mprovider;
        _self.vpsprovider = mprovider.getSelectedProvider();
        return _self;
    }

    /**
     * Marks the flow as based on a previous transaction, which onCreateView, loadInBackground and
     * updateUI each check before the listener.
     */
    public static FinePaymentFragment getInstance(FragmentSwitcher fragmentSwitcher, TrafficProvinceInterface listener, TransactionItemforFP transactionItem) {
        _self = new FinePaymentFragment();
        _self.fragmentSwitcher = fragmentSwitcher;
        _self.transactionItem = transactionItem;
        _self.listener = listener;
        _self.vpsprovider = null;
        return _self;
    }
}
