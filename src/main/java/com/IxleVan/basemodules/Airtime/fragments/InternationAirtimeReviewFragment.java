/*
 * Shows a review screen for an international airtime top-up described by an
 * AirtimeTransactedNumber, and starts the recharge when the user confirms. getInstance supplies
 * the switcher, listener, number and save flag. onCreateView fills the labels, reads the selling
 * price and creates the shared dialog. The confirm listener checks that price against the stored
 * balance, then launches AsyncTaskForInternationalRecharge with this fragment as its OnRecharge
 * callback. The task reports back through onSuccess or onFailure, which send an analytics event
 * and show a dialog; success and cancel both go back one screen and return the CountryListener to
 * its first tab.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import logging.BarcodeLogger;
import app.callbacks.ExceptionLogger;
import logging.AppLogger;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.AirtimeTransactedNumber;
import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.Airtime.interfaces.OnRecharge;
import com.IxleVan.basemodules.Airtime.model.Denominator;
import com.IxleVan.basemodules.Airtime.model.Denominator_Table;
import com.IxleVan.basemodules.Airtime.threads.AsyncTaskForInternationalRecharge;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class InternationAirtimeReviewFragment extends BaseFragment implements OnRecharge {

    private Button btnCancel;

    private Button btnConfirm;

    /**
     * Balance parsed from Prefs on each confirm click; compared against balvalueInternational.
     */
    private double headerbalance;

    /**
     * Selling price of the chosen product as a number, parsed from price on each confirm click.
     */
    private double balvalueInternational;

    /**
     * Created in onCreateView and reused by the cancel and failure dialogs; onSuccess replaces it
     * with a fresh instance.
     */
    private Dialog customDilaog;

    private AsyncTaskForInternationalRecharge mAsyncTaskForInternationalRecharge;

    private IxleVanDialogs mIxleVanDialogs;

    private Prefs pref;

    /**
     * Selling price string copied from recentNumber in onCreateView; it stays null when no number
     * was supplied, and parsing it then throws NullPointerException, which the confirm handler
     * catches.
     */
    private String price;

    /**
     * When true, recentNumber is persisted once the recharge task has been started.
     */
    private boolean toSave;

    private CountryListener countryListener;

    private AirtimeTransactedNumber recentNumber;

    /**
     * Confirm handler: it parses price and balance and refuses when the price exceeds the balance.
     * Otherwise it builds the full dialable number and starts the recharge task.
     */
    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                balvalueInternational = Double.parseDouble(price);
                headerbalance =  Double.parseDouble(pref.getBalance());

            } catch (NumberFormatException | NullPointerException e) {
                // If either value fails to parse, the fields keep their previous values (zero on
                // the first click), and the comparison below runs on those.
                AppLogger.d("NumberFormatException ", " " + e.getMessage());
            }
            // Example: price "50.00" and balance "40.00" give 50 > 40, so only the toast is shown;
            // equal values go through to the recharge.
            if (balvalueInternational > headerbalance) {
                AppData.showToast(getResources().getString(R.string.str_msisdn_balance_error), getActivity());
            } else {
                try {
                    // The dialing code is joined directly to the number and every space is
                    // removed, e.g. "44" + "7700 900123" becomes "447700900123"; the dialing code
                    // is also passed to the task separately.
                    String mNumber = recentNumber.getDialingCode() + recentNumber.getNumber();
                    if (mNumber.contains(" ")) {
                        mNumber = mNumber.replace(" ", "");
                    }
                    mAsyncTaskForInternationalRecharge = new AsyncTaskForInternationalRecharge(getActivity(), mNumber,
                            recentNumber.getProduct(), recentNumber.getDialingCode(), recentNumber.getCountryName(),
                            recentNumber.getNetwork(), InternationAirtimeReviewFragment.this);
                    mAsyncTaskForInternationalRecharge.execute();
                    // The save runs as soon as execute() returns, without waiting for the recharge
                    // result.
                    if (toSave) {
                        recentNumber.save();
                    }
                } catch (Exception e) {
                    // Any exception while building the number, starting the task or saving is
                    // logged and swallowed here.
                    BarcodeLogger.logException(e,"","onClick");
                }
            }
        }
    };

    public InternationAirtimeReviewFragment() {

    }

    /**
     * Convenience factory that saves the number once the recharge is started (toSave true).
     */
    public static InternationAirtimeReviewFragment getInstance(FragmentSwitcher fragmentSwitcher, CountryListener countryListener, AirtimeTransactedNumber recentNumber) {
        return getInstance(fragmentSwitcher, countryListener, recentNumber , true);
    }

    /**
     * Assigns the collaborators straight to fields; fragmentSwitcher is a field inherited from
     * BaseFragment.
     */
    public static InternationAirtimeReviewFragment getInstance(FragmentSwitcher fragmentSwitcher, CountryListener countryListener, AirtimeTransactedNumber recentNumber, boolean toSave) {
        InternationAirtimeReviewFragment frag = new InternationAirtimeReviewFragment();
        frag.fragmentSwitcher = fragmentSwitcher;
        frag.recentNumber = recentNumber;
        frag.toSave = toSave;
        frag.countryListener = countryListener;
        return frag;
    }

    private void onCancelClicked(View view) {
        showAlertCancelApplication();
    }

    /**
     * Run from the success dialog: goes back one screen if still attached, then clears the
     * previous network choice and returns the listener to tab 0.
     */
    private void navigateAfterSuccess() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        countryListener.clearPreviousNetworkSelection();
        countryListener.moveToTab(0);
    }

    /**
     * Same steps as after success, run when the user confirms the cancel dialog.
     */
    private void navigateAfterCancel() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        countryListener.clearPreviousNetworkSelection();
        countryListener.moveToTab(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.international_rc_two, container, false);

        // Prefs is created here, so the confirm handler depends on this view having been built
        // first.
        pref = new Prefs(getActivity());
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

        TextView countryName = (TextView) view.findViewById(R.id.txt_country_name);
        TextView networkName = (TextView) view.findViewById(R.id.txt_network_name);
        TextView selectedProduct = (TextView) view.findViewById(R.id.txt_selected_product);
        TextView phoneNumber = (TextView) view.findViewById(R.id.txt_country_code);
        TextView labelfield = (TextView) view.findViewById(R.id.txt_Label);


        LinearLayout label = (LinearLayout) view.findViewById(R.id.mLabel);
        mIxleVanDialogs = new IxleVanDialogs();

        btnCancel.setOnClickListener(this::onCancelClicked);
        btnConfirm.setOnClickListener(sendClickListener);

        // Without a recentNumber the labels stay as inflated and price stays null.
        if (recentNumber != null) {

            price = recentNumber.getSellingPrice();

            countryName.setText(recentNumber.getCountryName());
            networkName.setText(recentNumber.getNetwork());

            // Shown as e.g. "(+44) 7700 900123", unlike the space-free number sent to the task.
            phoneNumber.setText("(+" + recentNumber.getDialingCode() + ") " + recentNumber.getNumber());

            // No product chosen in the listener: look up the stored denominator for this number
            if (countryListener.getProduct() == null) {
                // Looks up the single stored Denominator matching operator, product and selling
                // price; if none matches, the product label stays as inflated.
                Denominator denominator = SQLite.select().from(Denominator.class)
                        .where(Denominator_Table.operatorId.is(recentNumber.getOperatorId()))
                        .and(Denominator_Table.product.is(recentNumber.getProduct()))
                        .and(Denominator_Table.sellingPrice.is(recentNumber.getSellingPrice()))
                        .querySingle();
                if (denominator != null) {
                    // Text is currency, product, " - ", originating currency and selling price,
                    // joined with spaces.
                    selectedProduct.setText(denominator.getCurrency() + " " + denominator.getProduct() + " - " + denominator.getOriginatingCurrency() + " "
                            + denominator.getSellingPrice());
                }
            }
            // Use the product chosen in the listener
            else if (countryListener.getProduct() != null) {
                selectedProduct.setText(countryListener.getProduct().getCurrency() + " " + countryListener.getProduct().getProduct() + " - "
                        + countryListener.getProduct().getOriginatingCurrency() + " " + countryListener.getProduct().getSellingPrice());
            }

            // An empty label hides the whole label row; any other value is shown in it.
            if (recentNumber.getLabel().equalsIgnoreCase("")) {
                label.setVisibility(View.GONE);
            } else {
                labelfield.setText(recentNumber.getLabel());
            }
        }

        // Built here so the cancel and failure handlers have a dialog to show.
        customDilaog = new Dialog(getActivity(), R.style.TransparentProgressDialog);
        customDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onFailure(String _errorCode, String _errorMessage) {

        // A non-empty error code shows the confirmation alert in the shared dialog. With a null or
        // empty code, the service-unavailable toast appears only when
        // AppData.httpConnectionRefused is set, and the flag is reset so it shows once.
        if (_errorCode != null && !_errorCode.equalsIgnoreCase("")) {
            mIxleVanDialogs.showChashOutDialog(customDilaog, getString(R.string.alert_text_for_confimation));
        } else {
            if (AppData.httpConnectionRefused) {
                AppData.httpConnectionRefused = false;
                AppData.showToast(getResources().getString(R.string.service_not_available), getActivity());
            }
        }
        try {
            // The event carries the agent ID as its label and the number, product, country and
            // network in custom dimensions 5, 8, 16 and 17.
            final String mPhoneNumber = recentNumber.getDialingCode() + recentNumber.getNumber();
            final String mSelectedProduct = recentNumber.getProduct();
            final String mCountryName = recentNumber.getCountryName();
            final String mNetworkName = recentNumber.getNetwork();
            String mAgentID = new Prefs(getActivity()).getQAgentId();
            Tracker t = Helper.getTracker(getActivity().getApplication());
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.intAirtime))
                    .setAction("Fail")
                    .setLabel(mAgentID)
                    .setCustomDimension(5, mPhoneNumber)
                    .setCustomDimension(8, mSelectedProduct)
                    .setCustomDimension(16, mCountryName)
                    .setCustomDimension(17, mNetworkName)
                    .build());

        }catch (Exception e) {
            // Analytics failures are logged and do not affect the dialog already shown.
            String errorString = " ";
            ExceptionLogger.log(e,new StringBuilder(errorString),"Error");
        }
    }

    @Override
    public void onSuccess(String _errorMessage) {
        // Clears cached balance data so later reads are not served from the cache.
        BalanceUIHelper.clearBalanceCache();
        try {
            // Sends the same event as onFailure, with action "Success".
            final String mPhoneNumber = recentNumber.getDialingCode() + recentNumber.getNumber();
            final String mSelectedProduct = recentNumber.getProduct();
            final String mCountryName = recentNumber.getCountryName();
            final String mNetworkName = recentNumber.getNetwork();
            String mAgentID = new Prefs(getActivity()).getQAgentId();
            Tracker t = Helper.getTracker(getActivity().getApplication());
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.intAirtime))
                    .setAction("Success")
                    .setLabel(mAgentID)
                    .setCustomDimension(5, mPhoneNumber)
                    .setCustomDimension(8, mSelectedProduct)
                    .setCustomDimension(16, mCountryName)
                    .setCustomDimension(17, mNetworkName)
                    .build());
        }catch (Exception e) {
            String errorString = " ";
            ExceptionLogger.log(e,new StringBuilder(errorString),"onSuccess Exception");
        }
        try {
            // A new dialog is built here rather than reusing customDilaog; confirming it runs
            // navigateAfterSuccess.
            customDilaog = new Dialog(getActivity(), R.style.TransparentProgressDialog);
            customDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mIxleVanDialogs.showRegiostrationLoginConfirmations(customDilaog,
                    _errorMessage, this::navigateAfterSuccess);
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught here; other exceptions from showing the dialog
            // propagate.
            AppLogger.d("Error", " " + e.getMessage());
        }
    }

    /**
     * Asks for confirmation in the shared dialog, and confirming runs navigateAfterCancel. Needs
     * onCreateView to have run, since both the dialog helper and the dialog are created there.
     */
    public void showAlertCancelApplication() {
        mIxleVanDialogs.showCustomDialog(customDilaog, getString(R.string.canceAlert), this::navigateAfterCancel);
    }

}
