/*
 * Builds the send-money screen for one beneficiary: it reads the beneficiary and bank from the
 * fragment arguments, asks the server for an exchange-rate offer in the background, and then keeps
 * a local-currency field and a foreign-currency field converted into each other as the user types.
 * Each conversion adds the flat fee, VAT on that fee and a percentage fee, drops all three when
 * the amount is above a fee limit in USD, and subtracts any positive customer balance to show what
 * is left to pay. The offer's values live in instance fields that the background task writes and
 * the calculation methods, buttons and error dialog read. A five-minute countdown starts with each
 * offer and returns to the dashboard when it runs out. Two text watchers detach themselves and
 * each other while they write, so one keystroke does not set off an endless loop of updates.
 */
package com.IxleVan.basemodules.hp.views;

import app.callbacks.ExceptionLogger;

import errors.ErrorLogger;

import logging.AppLogger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.helpers.AppStatus;
import com.IxleVan.basemodules.hp.helpers.Calculation;
import com.IxleVan.basemodules.hp.helpers.CustomAlertDialogBuilder;
import com.IxleVan.basemodules.hp.helpers.ErrorCodes;
import com.IxleVan.basemodules.hp.helpers.ServiceHandler;
import com.IxleVan.basemodules.hp.models.GPSTracker;
import com.IxleVan.basemodules.hp.models.customExceptionHandler;
import com.IxleVan.basemodules.hp.settleTransaction.view.HpDashboardFragment;
import com.IxleVan.basemodules.hp.utils.HPUtils;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose fields hold the quoted offer, the formatters and the views. Callers reach it
 * through getInstance rather than by building new instances.
 */
public class AddRemittanceActivity extends Fragment {
    EditText txttransactiontotal, txtcharges, txtTotalRemaining;
    /**
     * Both amount fields are RateEditText wrappers. The text watchers and every read or write of
     * the amount go through their inner getEditText().
     */
    RateEditText txtLocalAmount, txtForeignAmount;

    TextView txtName, txtBankDetails, lblexpires, lblpayinfo, txtlesscredit, lbltransactioninclvat;
    FragmentSwitcher fragmentSwitcher;
    /**
     * Shared instance handed out by getInstance. It is created on the first call and reused after
     * that.
     */
    private static AddRemittanceActivity _self;
    String CurrencyCode, Name, BankDetails, BeneficairyId, PartnerId, BankId, CountryId,
            CountryCode, MultipleCurrencyCode, OfferExpires, OfferId, TokenId,
            ResponseDetail;

    /**
     * The local watcher converts local to foreign only while this is true. The focus listeners and
     * the Min/Max buttons set it.
     */
    boolean LocalEdittextHasFocus = true;
    /**
     * MaxLocalAmount comes from the top level of the response and MinLocalAmount from the offer
     * detail. The two Final values add fees to these and are what the Max and Min buttons write
     * into the local field.
     */
    double ExchangeRateMargin, MaxLocalAmount = 0, MinLocalAmount = 0, MaxFinalLocalAmount = 0, MinFinalLocalAmount = 0;
    String MaxTransactionAmount;
    /**
     * boolMinMax is set by the Min button. The next local-to-foreign conversion then rounds the
     * foreign amount up instead of down, and resets the flag after that one use.
     */
    boolean isFromFxRates, boolMinMax = false;
    /**
     * Written on the background thread and read on the UI thread. processSession also reads it
     * later, when an error dialog is dismissed.
     */
    int ResponseCode;

    GPSTracker gps;
    double latitude, longitude;
    private JSONArray jsonArray;
    /**
     * nf/df format two decimals with grouping, nf_api/df_api format two decimals without grouping,
     * and nf_/df_ format whole numbers with grouping. All use Locale.ENGLISH, so the decimal
     * separator is '.' and the grouping separator is ','.
     */
    NumberFormat nf, nf_, nf_api;
    DecimalFormat df, df_, df_api;
    /**
     * The fields ending in an underscore keep the fee, percentage and VAT exactly as quoted.
     * CalculateForeigntoLocal zeroes the plain versions above the fee limit and copies them back
     * from these when the amount is at or below it.
     */
    double Rate, TransactionFeePercentage, TransactionFee_, TransactionFeePercentage_, ReportedLocalAmount, VAT, VAT_,
            TransactionLimitFee, USDRate, MinTransactionAmount, CustomerBalance = 0, TransactionFee, ForeignAmount,
            LocalAmount, ComissionAmount;
    String responseHpReferenceNumber, FormattedMaxForeignAmount, FormattedMinForeignAmount;
    Prefs mPrefs;
    Button btn_maxmount, btn_minmount;
    /**
     * Set when the response cannot be parsed. onPostExecute reads it, shows a toast and resets it.
     */
    Boolean timeout = false;
    boolean OfferExpired = false;
    /**
     * Only one countdown is kept. startCountDownTimer cancels the old one first, and onDestroyView
     * cancels it when the view goes away.
     */
    CountDownTimer offerTimer;

    /**
     * Every call returns the same object and replaces its switcher with the one passed in.
     * Arguments set on the instance therefore stay in place across calls.
     */
    public static AddRemittanceActivity getInstance(FragmentSwitcher fragmentSwitcher) {
        if (_self == null)
            _self = new AddRemittanceActivity();
        _self.fragmentSwitcher = fragmentSwitcher;
        return _self;
    }

    /**
     * Fetches the offer in three stages: onPreExecute shows a progress dialog, doInBackground
     * makes the call and stores the raw results in the fragment's fields, and onPostExecute parses
     * the offer detail and updates the screen.
     */
    public class AsyncFXQuotes extends AsyncTask<Void, Void, Void> {
        private IxleVanProgressDialog dialog = new IxleVanProgressDialog();
        private FragmentActivity activity;

        private void hideLoadingUI() {
            dialog.hideProgress();
        }

        private void showLoadingUI() {
            dialog.showProgress(getActivity());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The activity is captured on the UI thread before the background step runs, because
            // doInBackground needs it for the service call and the tracker.
            activity = getActivity();
            showLoadingUI();
        }

        @Override
        public Void doInBackground(Void... param) {
            ServiceHandler sh = new ServiceHandler();
            String url = "https://mobile-api.example/MobileWebservice/v6/fxservice_offer";

            // The source currency "ZAR" and group "3" are fixed values. The rest comes from the
            // arguments and from the stored session.
            HashMap<String, String> httpParams = new HashMap<String, String>();
            httpParams.put("fromValue", "ZAR");
            httpParams.put("toValue", CurrencyCode);
            httpParams.put("groupId", "3");
            httpParams.put("HpId", mPrefs.getTransactionCustomerId());

            httpParams.put("PartnerId", PartnerId);
            httpParams.put("CountryId", CountryId);
            httpParams.put("BankId", BankId);
            httpParams.put("AccessToken", mPrefs.getHPAccessToken());
            httpParams.put("Source", HPUtils.getHpSource(mPrefs));
            httpParams.put("ClientId", HPUtils.getHpClientId(mPrefs));

            // A null reply skips parsing, so the status stays "Fail" and ResponseCode stays 0.
            // onPostExecute then hands that 0 to processError.
            String jsonStr = sh.makeServiceCall(activity, url, httpParams);

            String success = "Fail";
            // These are reset on every run, so an earlier offer's code or detail cannot leak into
            // this one.
            ResponseCode = 0;
            ResponseDetail = "";

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    ResponseCode = jsonObj.getInt("ResponseCode");
                    // ResponseDetail is itself a JSON string. onPostExecute parses it a second
                    // time for the offer fields.
                    ResponseDetail = new JSONObject(jsonStr).getString("ResponseDetail");

                    // Only a 200 code reads the top-level maximum amount (kept as a string), the
                    // customer balance and the maximum local amount.
                    if (ResponseCode == 200) {
                        success = "Success";
                        MaxTransactionAmount = new JSONObject(jsonStr).getString("MaximumAmount");
                        CustomerBalance = new JSONObject(jsonStr).getDouble("CustomerBalance");
                        MaxLocalAmount = new JSONObject(jsonStr).getDouble("MaximumLocalAmount");

                        double WalletBalance = CustomerBalance;
                    }
                } catch (JSONException e) {
                    // A parse failure counts as a time-out even when ResponseCode was already
                    // read. onPostExecute then stops at the toast and does not reach the error
                    // dialog.
                    timeout = true;
                    success = "Time Out";
                }

            }
            //==Google Analytics (Event)
            Tracker t = Helper.getTracker(activity);
            // Build and send an Event.
            t.send(new HitBuilders.EventBuilder()
                    .setCategory("REST API")
                    .setAction("https://mobile-api.example/MobileWebservice/v6/fxservice_offer")
                    .setLabel(success)
                    .build());
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // dialog is set when the task is created, so this check passes. A time-out ends the
            // method here, after the progress dialog is hidden.
            if (dialog != null) {
                hideLoadingUI();
                if (timeout) {
                    Toast.makeText(activity, "Connection timed out", Toast.LENGTH_LONG).show();
                    timeout = !timeout;
                    return;
                }
            }
            // A screen left while the request ran (the phone turned) shows no answer: its
            // rebuilt screen starts over.
            if (getActivity() == null) return;
            // Any code other than 200, including the 0 from a missing reply, goes to processError
            // with the server's detail.
            if (ResponseCode == 200) {
                try {
                    TokenId = new JSONObject(ResponseDetail).getString("TokenId");
                    Rate = new JSONObject(ResponseDetail).getDouble("Rate");
                    ComissionAmount = new JSONObject(ResponseDetail).getDouble("ComissionAmount");
                    ExchangeRateMargin = 0;
                    TransactionFee = new JSONObject(ResponseDetail).getDouble("TransactionFee");
                    OfferExpires = new JSONObject(ResponseDetail).getString("ExpiryDate");
                    OfferId = new JSONObject(ResponseDetail).getString("OfferId");
                    USDRate = new JSONObject(ResponseDetail).getDouble("USDRate");
                    TransactionLimitFee = new JSONObject(ResponseDetail).getDouble("TransactionFeeLimit");
                    // The server sends VAT as a percentage and it is stored as a fraction: 15
                    // becomes 0.15, so that fee times VAT gives the VAT amount.
                    VAT = new JSONObject(ResponseDetail).getDouble("VATPercentage") / 100.00;
                    MinLocalAmount = new JSONObject(ResponseDetail).getDouble("MinTransactionAmount");
                    MinTransactionAmount = new JSONObject(ResponseDetail).getDouble("MinTransactionAmount");
                    TransactionFeePercentage = new JSONObject(ResponseDetail).getDouble("TransactionFeePercentage");
                    // These copies of the quoted fee, VAT and percentage are what the fee-limit
                    // check restores from later.
                    TransactionFee_ = TransactionFee;
                    VAT_ = VAT;
                    TransactionFeePercentage_ = TransactionFeePercentage;
                    // The Max button starts disabled in init. It is enabled only when the
                    // top-level maximum amount is not empty.
                    if (MaxTransactionAmount.length() > 0)
                        btn_maxmount.setEnabled(true);
                    Calculation calculation = new Calculation();

                    // The fee-inclusive bounds computed by Calculation become the amounts the Max
                    // and Min buttons write into the local field.
                    MaxFinalLocalAmount = calculation.calculateAmountMaxInclusiveFees(TransactionLimitFee, USDRate,
                            MaxLocalAmount, TransactionFee, TransactionFeePercentage, TransactionFee_,
                            VAT, TransactionFeePercentage_, VAT_);

                    MinFinalLocalAmount = calculation.calculateAmountMinInclusiveFees(TransactionLimitFee, USDRate,
                            MinLocalAmount, TransactionFee, TransactionFeePercentage, TransactionFee_,
                            VAT, TransactionFeePercentage_, VAT_);

                    FormattedMinForeignAmount = String.valueOf(calculation.calculateMinimumForeignAmount(MinLocalAmount,
                            Rate));
                    // This string is the amount the -9998 error dialog writes into the foreign
                    // field.
                    FormattedMaxForeignAmount = String.valueOf(calculation.calculateMaxForeignAmount(MaxLocalAmount,
                            Rate));
                } catch (JSONException e) {
                    // A missing offer field shows a toast, but the countdown and balance below
                    // still run with the fields that were set before the failure.
                    Toast.makeText(getActivity(), "An error occurred. Please try again later.", Toast.LENGTH_LONG).show();

                }
                // Each successful quote restarts the five-minute offer countdown.
                startCountDownTimer();
                if (CustomerBalance > 0) {
                    try {
                        // The parse-then-format round trip gives two decimals with grouping. For
                        // example, a balance of 1234.5 shows as "R 1,234.50".
                        txtlesscredit.setText(
                                Html.fromHtml("<font color=#000000>Balance</font><font color=#00AEEF><b> R " + nf.format(nf.parse(String.valueOf(CustomerBalance))) + "</b></font>"));

                    } catch (ParseException e) {
                        AppLogger.d("ParseException ", " " + e.getMessage());
                    }

                } else
                    txtlesscredit.setText(Html.fromHtml("<font color=#000000>Balance</font><font color=#00AEEF><b> R 0</b></font>"));

                lbltransactioninclvat.setText("Transaction Charges Incl. VAT");
            } else
                processError(ResponseCode, ResponseDetail);
        }

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and sets up all views, listeners and the first quote request in
        // init.
        View root = inflater.inflate(R.layout.activity_add_remittance2, container, false);
        init(root);

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A screen rebuilt by the system comes through the empty constructor: take the host's switcher.
        if (fragmentSwitcher == null && context instanceof FragmentSwitcher)
            fragmentSwitcher = (FragmentSwitcher) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreenView(R.string.msg_remittance_confirm);
        // Clearing the local field on every resume runs the local watcher's empty branch. That
        // also clears the foreign field and the totals.
        txtLocalAmount.getEditText().setText("");
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps onTick and onFinish from writing to views that are gone or opening
        // the dashboard after the view is destroyed.
        if (offerTimer != null)
            offerTimer.cancel();
        super.onDestroyView();
    }

    private void init(View v) {
        if (getActivity() != null) {
            // The location is read once per init. When it cannot be obtained, it is stored as 0,
            // 0.
            gps = new GPSTracker(getActivity());
            // check if GPS enabled
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                gps.stopUsingGPS();
            } else {
                latitude = 0;
                longitude = 0;
            }
            isFromFxRates = false;
            nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);
            nf.setGroupingUsed(true);

            nf_api = NumberFormat.getNumberInstance(Locale.ENGLISH);
            nf_api.setMinimumFractionDigits(2);
            nf_api.setMaximumFractionDigits(2);
            nf_api.setGroupingUsed(false);
            df_api = (DecimalFormat) nf_api;
            df = (DecimalFormat) nf;

            nf_ = NumberFormat.getNumberInstance(Locale.ENGLISH);
            nf_.setMinimumFractionDigits(0);
            nf_.setMaximumFractionDigits(0);
            nf_.setGroupingUsed(true);
            df_ = (DecimalFormat) nf_;

            mPrefs = new Prefs(getActivity());
            // Each init replaces the process-wide default handler for uncaught exceptions.
            Thread.setDefaultUncaughtExceptionHandler(new customExceptionHandler(getActivity()));

            btn_maxmount = (Button) v.findViewById(R.id.btn_maxmount);
            btn_minmount = (Button) v.findViewById(R.id.btn_minmount);

            // Max writes the fee-inclusive maximum as a whole number, for example 5000 as "5,000".
            // It clears the rounding flag, so the foreign result is rounded down.
            btn_maxmount.setOnClickListener(view -> {
                boolMinMax = false;
                LocalEdittextHasFocus = true;
                txtLocalAmount.getEditText().setText(df_.format(MaxFinalLocalAmount));
            });
            // Min sets the rounding flag, so the foreign amount converted from the minimum is
            // rounded up once.
            btn_minmount.setOnClickListener(view -> {
                boolMinMax = true;
                LocalEdittextHasFocus = true;
                txtLocalAmount.getEditText().setText(df_.format(MinFinalLocalAmount));
            });

            btn_maxmount.setEnabled(false);
            Bundle bundle = this.getArguments();

            // Without arguments, every beneficiary and bank field stays null.
            if (bundle != null) {
                Name = bundle.getString("Name");
                BeneficairyId = bundle.getString("BeneficairyId");
                CurrencyCode = bundle.getString("CurrencyCode");
                BankDetails = bundle.getString("BankDetails");
                PartnerId = bundle.getString("PartnerId");
                BankId = bundle.getString("BankId");
                isFromFxRates = bundle.getBoolean("isFromFxRates");
                CountryCode = bundle.getString("CountryCode");
                CountryId = bundle.getString("CountryId");
                MultipleCurrencyCode = bundle.getString("MultipleCurrencyCode");


            }
            try {
                JSONObject jsonObject = null;
                // The argument is a JSON object holding an array under the same key. A parse
                // failure is logged and leaves jsonArray unset.
                jsonObject = new JSONObject(MultipleCurrencyCode);
                jsonArray = jsonObject.getJSONArray("MultipleCurrencyCode");
            } catch (JSONException e) {
                ErrorLogger.logException(e, new StringBuilder(" "), "MultipleCurrencyCode ");

            }
            ImageView img = (ImageView) v.findViewById(R.id.imageView);
            // The flag image is looked up by a drawable whose name equals CountryCode.
            // getIdentifier returns 0 when no such drawable exists.
            img.setImageResource(getResources().getIdentifier(CountryCode, "drawable", getActivity().getPackageName()));

            txtLocalAmount = (RateEditText) v.findViewById(R.id.txtLocalAmount);
            txtForeignAmount = (RateEditText) v.findViewById(R.id.txtForeignAmount);


            txtLocalAmount.setLabel("R");
            txtForeignAmount.setLabel(CurrencyCode);
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtBankDetails = (TextView) v.findViewById(R.id.txtBankDetails);

            txtTotalRemaining = (EditText) v.findViewById(R.id.txtTotalRemaining);
            txtName.setText(Name);
            txtBankDetails.setText(BankDetails);
            txtlesscredit = (TextView) v.findViewById(R.id.txtlesscredit);
            lblpayinfo = (TextView) v.findViewById(R.id.lblpayinfo);
            txttransactiontotal = (EditText) v.findViewById(R.id.txttransactiontotal);

            lblexpires = (TextView) v.findViewById(R.id.lblexpires);

            txtcharges = (EditText) v.findViewById(R.id.txtcharges);
            lbltransactioninclvat = (TextView) v.findViewById(R.id.lbltransactioninclvat);

            // Both listeners ignore hasFocus, so any focus change on a field, gained or lost, sets
            // the flag for that field.
            txtForeignAmount.setOnFocusChangeListener((view, hasFocus) -> LocalEdittextHasFocus = false);

            txtLocalAmount.setOnFocusChangeListener((view, hasFocus) -> LocalEdittextHasFocus = true);


            // Watcher for the foreign field. onTextChanged runs the conversion to local, and
            // afterTextChanged puts grouping commas back into what the user typed.
            foreignwt = new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    // dft parses the text with the commas removed. dfs writes it back with commas
                    // and up to three decimals: "12345.5" becomes "12,345.5".
                    DecimalFormat dft = new DecimalFormat("#,##0.###");
                    dft.setDecimalSeparatorAlwaysShown(true);
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "ZA"));
                    symbols.setDecimalSeparator('.');
                    symbols.setGroupingSeparator(',');
                    dft.setDecimalFormatSymbols(symbols);
                    DecimalFormat dfs = new DecimalFormat("#,##0.###", symbols);


                    // The watcher removes itself so that its own setText below does not call it
                    // again.
                    txtForeignAmount.getEditText().removeTextChangedListener(foreignwt);
                    try {
                        int inilen, endlen;
                        inilen = txtForeignAmount.getEditText().getText().length();
                        String v = s.toString().replace(String.valueOf(dfs.getDecimalFormatSymbols().getGroupingSeparator()), "");
                        Number n = dft.parse(v);
                        int cp = txtForeignAmount.getEditText().getSelectionStart();

                        txtForeignAmount.getEditText().setText(dfs.format(n));
                        endlen = txtForeignAmount.getEditText().getText().length();
                        // The cursor moves by the number of characters the formatting added or
                        // removed. For example, "1234" with the cursor at 4 becomes "1,234", and
                        // the cursor moves to 5. Any position out of range puts the cursor at the
                        // end.
                        int sel = (cp + (endlen - inilen));
                        if (sel > 0 && sel <= txtForeignAmount.getEditText().getText().length()) {
                            txtForeignAmount.getEditText().setSelection(sel);
                        } else {
                            // place cursor at the end
                            txtForeignAmount.getEditText().setSelection(txtForeignAmount.getEditText().getText().length());
                        }
                    } catch (NumberFormatException | ParseException e) {
                        ExceptionLogger.logException(e, new StringBuilder(" "), "NumberFormatException ");
                    }

                    txtForeignAmount.getEditText().addTextChangedListener(foreignwt);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Both watchers are removed so that writes to either field during the
                    // conversion do not fire them. They are added back at the end.
                    txtLocalAmount.getEditText().removeTextChangedListener(localwt);
                    txtForeignAmount.getEditText().removeTextChangedListener(foreignwt);
                    if (s.length() > 0) {
                        String word = s.toString();
                        // Commas are stripped because Double.parseDouble does not accept grouping
                        // separators.
                        CalculateForeigntoLocal(word.replace(",", ""));
                    } else {
                        // An empty foreign field clears the totals and the local field, and shows
                        // the balance again without any payment taken off.
                        if (CustomerBalance > 0) {
                            try {
                                txtlesscredit.setText(
                                        Html.fromHtml("<font color=#000000>Balance</font><font color=#00AEEF><b> R" + nf.format(nf.parse(String.valueOf(CustomerBalance))) + "</b></font>"));

                            } catch (ParseException e) {
                                AppLogger.d("", "txtlesscredit " + e.getMessage());
                            }
                        } else {
                            txtlesscredit.setText(Html.fromHtml("<font color=#000000>Balance</font><font color=#00AEEF><b> R0</b></font>"));
                        }
                        lblpayinfo.setText("Total you pay");
                        txtTotalRemaining.setText("");
                        txttransactiontotal.setText("");
                        txtLocalAmount.getEditText().setText("");
                        txtcharges.setText("");
                    }
                    txtForeignAmount.getEditText().addTextChangedListener(foreignwt);
                    txtLocalAmount.getEditText().addTextChangedListener(localwt);
                }
            };


            // Mirror of the foreign watcher for the local field. It uses the same reformatting and
            // cursor rules, but it converts local to foreign.
            localwt = new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    DecimalFormat dft = new DecimalFormat("#,##0.###");
                    dft.setDecimalSeparatorAlwaysShown(true);
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "ZA"));
                    symbols.setDecimalSeparator('.');
                    symbols.setGroupingSeparator(',');
                    dft.setDecimalFormatSymbols(symbols);
                    DecimalFormat dfs = new DecimalFormat("#,##0.###", symbols);


                    txtLocalAmount.getEditText().removeTextChangedListener(localwt);
                    try {
                        int inilen, endlen;
                        inilen = txtLocalAmount.getEditText().getText().length();
                        String v = s.toString().replace(String.valueOf(dfs.getDecimalFormatSymbols().getGroupingSeparator()), "");
                        Number n = dft.parse(v);
                        int cp = txtLocalAmount.getEditText().getSelectionStart();

                        txtLocalAmount.getEditText().setText(dfs.format(n));
                        endlen = txtLocalAmount.getEditText().getText().length();
                        int sel = (cp + (endlen - inilen));
                        if (sel > 0 && sel <= txtLocalAmount.getEditText().getText().length()) {
                            txtLocalAmount.getEditText().setSelection(sel);
                        } else {
                            // place cursor at the end
                            txtLocalAmount.getEditText().setSelection(txtLocalAmount.getEditText().getText().length());
                        }
                    } catch (NumberFormatException | ParseException e) {
                        ExceptionLogger.logException(e, new StringBuilder("txtLocalAmount "), "");
                    }

                    txtLocalAmount.getEditText().addTextChangedListener(localwt);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    txtForeignAmount.getEditText().removeTextChangedListener(foreignwt);
                    txtLocalAmount.getEditText().removeTextChangedListener(localwt);
                    if (s.length() > 0) {
                        // Text that arrives while the focus flag is false is only reformatted, not
                        // converted.
                        if (LocalEdittextHasFocus) {
                            String word = s.toString();

                            CalculateLocaltoForeign(word.replace(",", ""));
                        }
                    } else {
                        // An empty local field clears the foreign field and the totals. It leaves
                        // the charges and balance text as they were.
                        txtForeignAmount.getEditText().setText("");
                        lblpayinfo.setText("Total you pay");
                        txtTotalRemaining.setText("");
                        txttransactiontotal.setText("");
                    }
                    txtLocalAmount.getEditText().addTextChangedListener(localwt);
                    txtForeignAmount.getEditText().addTextChangedListener(foreignwt);

                }
            };

            txtForeignAmount.getEditText().addTextChangedListener(foreignwt);
            txtLocalAmount.getEditText().addTextChangedListener(localwt);

            // A BankId of 0 shows error 5298 instead of requesting a quote. Integer.valueOf throws
            // NumberFormatException when BankId is null or not numeric.
            if(Integer.valueOf(BankId)==0){
                processError(5298,"");
            }else
                getQuotes();


        }
    }

    /**
     * These are kept as fields so that each watcher can remove and re-add both itself and the
     * other one.
     */
    TextWatcher foreignwt, localwt;

    /**
     * Converts a foreign amount to local, adds the charges and fills every total. For example, 100
     * foreign at Rate 0.05 gives 2000 local. A flat fee of 10 with VAT 0.15 adds 1.5, and a 1% fee
     * adds 20, for 2031.5 in all and charges of 31.5.
     */
    private void CalculateForeigntoLocal(String foreignAmount) {
        ForeignAmount = Double.parseDouble(foreignAmount);
        double Amount = Double.parseDouble(foreignAmount);


        // Rate is the foreign amount per one local unit, so dividing by it gives local. A Rate of
        // 0 gives Infinity here.
        double calculatedLocalAmount = Amount * (1 / Rate);
        Double transactionLimitWholePrice = calculatedLocalAmount;
        ReportedLocalAmount = calculatedLocalAmount;

        if (TransactionLimitFee > 0) {
            // The local amount is turned into USD for the limit check. Above the limit the fee,
            // percentage and VAT are all set to 0 and stay 0 until an amount at or below the limit
            // restores them. A limit of 0 or less skips the check.
            if (calculatedLocalAmount * (1 / USDRate) > TransactionLimitFee) {
                TransactionFee = 0;
                TransactionFeePercentage = 0;
                VAT = 0;
            } else {
                TransactionFee = TransactionFee_;
                TransactionFeePercentage = TransactionFeePercentage_;
                VAT = VAT_;
            }
        }

        double WithVat = TransactionFee * VAT;
        double WithExchange = (TransactionFeePercentage / 100.00) * calculatedLocalAmount;
        double TransactionWithCharges = calculatedLocalAmount + TransactionFee + WithVat + WithExchange;

        Double transactionWholePrice = TransactionWithCharges;
        LocalAmount = TransactionWithCharges;
        double TransactionCost = TransactionFee + WithVat + WithExchange;

        txtcharges.setText("R" + df.format(TransactionCost));


        if (CustomerBalance > 0) {
            // The balance is taken off only when it is positive. With the 2031.5 example, a
            // balance of 500 leaves 1531.5 to pay, and a balance of 3000 gives -968.5.
            transactionWholePrice = TransactionWithCharges - CustomerBalance;
        }
        txtTotalRemaining.setText("R" + df.format(Math.abs(transactionWholePrice)));

        // A positive remainder is shown in red as "Total to pay" with a balance of R0. Otherwise
        // nothing is left to pay: the remainder shows "0" and the balance shows what is left of
        // it, 968.50 in the example.
        if (transactionWholePrice > 0) {
            txtTotalRemaining.setTextColor(Color.RED);
            lblpayinfo.setText("Total to pay");
            txtlesscredit.setText(
                    Html.fromHtml("<font color=#000000>Balance" + "</font><font color=#da2343><b>" + " R0</b></font>"));
        } else {
            txtTotalRemaining.setText("0");
            txtlesscredit.setText(Html.fromHtml("<font color=#000000>Balance R" + "</font><font color=#da2343><b>" + df.format(Math.abs(transactionWholePrice)) + "</b></font>"));
            txtTotalRemaining.setTextColor(Color.BLUE);
        }


        // The transaction total is the converted amount before any charges.
        txttransactiontotal.setText("R" + df.format(transactionLimitWholePrice));
        // The local field is rewritten with the fee-inclusive total at two decimals. The calling
        // watchers have both been removed by this point.
        txtLocalAmount.getEditText().setText(df.format(TransactionWithCharges));

    }

    /**
     * Treats the typed local amount as already including charges. It removes the charges, converts
     * the rest at Rate, rounds to a whole foreign amount, and then runs CalculateForeigntoLocal on
     * that rounded amount to refresh the totals and the local field.
     */
    private void CalculateLocaltoForeign(String localAmount) {
        double Amount = Double.parseDouble(localAmount);
        Double transactionLimitWholePrice = Amount;

        // Flat-only branch. With a fee of 10 and VAT 0.15, charges are 11.5, so 1011.5 leaves
        // 1000, and 1000 at Rate 0.05 gives 50 foreign.
        if (TransactionFeePercentage <= 0) {
            double WithVat = TransactionFee * VAT;
            double TotalCharges = TransactionFee + WithVat;
            // Any amount that does not exceed the charges clears the foreign field and the totals,
            // because nothing would be left to send.
            if (Amount > TotalCharges) {
                double exclusiveAmount = Amount - TotalCharges; //Exclusive
                if (TransactionLimitFee > 0) {
                    if (exclusiveAmount * (1 / USDRate) > TransactionLimitFee) {
                        // above the fee limit no charges apply, so the whole amount is converted
                    } else {
                        transactionLimitWholePrice = exclusiveAmount;
                    }
                } else {
                    transactionLimitWholePrice = exclusiveAmount;
                }
                double WithExchange = transactionLimitWholePrice * Rate;//exchange rate
                // Rounding up applies only once after Min. For example, 50.2 becomes 51 right
                // after Min and 50 otherwise.
                if (boolMinMax) {
                    WithExchange = Math.ceil(WithExchange);
                    boolMinMax = !boolMinMax;
                } else
                    WithExchange = Math.floor(WithExchange);
                // df gives two decimals with grouping, so 1234 becomes "1,234.00". The commas are
                // removed before it is parsed again.
                CalculateForeigntoLocal(df.format(WithExchange).replace(",", ""));
                // The foreign field is written last, as a whole number with grouping, after
                // CalculateForeigntoLocal has filled the totals.
                txtForeignAmount.getEditText().setText(df_.format(WithExchange));
            } else {
                txtForeignAmount.getEditText().setText("");
                txtTotalRemaining.setText("");
                txtTotalRemaining.setTextColor(Color.BLUE);
                txttransactiontotal.setText("");
                txtcharges.setText("");
            }
        } else if (TransactionFeePercentage > 0) {
            // Percentage branch: the charge inside an inclusive amount is F + (Amount - F) * p / (100 + p),
            // where F is the flat fee plus its VAT. For example, with no flat fee, 1010 at 1% gives 10,
            // which leaves 1000 to convert.
            double FlatCharges = TransactionFee + TransactionFee * VAT;
            // With a flat charge F of 11.5 and p = 1, an amount of 1021.5 gives 11.5 + 1010 / 101
            // = 21.5, which leaves 1000 to convert.
            double Inclusive = FlatCharges + (Amount - FlatCharges) / (100.00 + TransactionFeePercentage) * TransactionFeePercentage;
            // An amount at or below the computed charge clears the outputs, the same as in the
            // flat-only branch.
            if (Amount > Inclusive) {
                double exclusiveAmount = Amount - Inclusive;

                if (TransactionLimitFee > 0) {
                    if (exclusiveAmount * (1 / USDRate) > TransactionLimitFee) {
                        // above the fee limit no charges apply, so the whole amount is converted
                    } else {
                        transactionLimitWholePrice = exclusiveAmount;
                    }
                } else {
                    transactionLimitWholePrice = exclusiveAmount;
                }
                double WithExchange = transactionLimitWholePrice * Rate;//exchange rate
                if (boolMinMax) {
                    WithExchange = Math.ceil(WithExchange);
                    boolMinMax = !boolMinMax;
                } else
                    WithExchange = Math.floor(WithExchange);

                CalculateForeigntoLocal(df.format(WithExchange).replace(",", ""));
                txtForeignAmount.getEditText().setText(df_.format(WithExchange));
            } else {
                txtForeignAmount.getEditText().setText("");
                txtTotalRemaining.setText("");
                txtTotalRemaining.setTextColor(Color.BLUE);
                txttransactiontotal.setText("");
                txtcharges.setText("");
            }
        }

    }

    /**
     * Clears the stored session data and asks the switcher to log out.
     */
    private void LogOut() {
        mPrefs = new Prefs(getActivity());
        mPrefs.clearHP(getActivity());
        fragmentSwitcher.logout();
    }

    /**
     * Formats milliseconds as minutes and seconds. UTC keeps the device time zone from shifting
     * the value, so 299000 gives "04:59". Minutes wrap at 60, which the five-minute timer never
     * reaches.
     */
    private String formatTime(long millis) {
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(millis);

        return formatter.format(date);
    }

    /**
     * Code 5247 gets a fixed session message. Codes 9999 and -9998 keep the server's own detail,
     * and every other code is looked up through ErrorCodes.
     */
    private void processError(int ResponseCode, String ResponseDetail) {

        if (ResponseCode == 5247) {
            ResponseDetail = "Session expired, please log in again.";
        } else if (ResponseCode != 9999 && ResponseCode != -9998)
            ResponseDetail = ErrorCodes.getErrorMessage(ResponseCode, getActivity());
        final int ResponseCode_ = ResponseCode;

        CustomAlertDialogBuilder builder;
        builder = new CustomAlertDialogBuilder(getActivity());
        builder.setMessage(ResponseDetail)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, id) -> {
                    dialog.cancel();
                    // On OK, 9999 goes back a screen and -9998 writes the maximum foreign amount
                    // into the foreign field. Every code then goes through processSession.
                    if (ResponseCode_ == 9999)
                        getActivity().onBackPressed();
                    else if (ResponseCode_ == -9998)
                        txtForeignAmount.getEditText().setText(FormattedMaxForeignAmount);
                    // processSession tests the ResponseCode field from the last quote request, not
                    // the code passed in here. The 5298 raised in init therefore does not log out.
                    processSession();
                })
                .setTitle(R.string.error_title)
                .setIcon(R.drawable.icon_error);
        AlertDialog alertDialog = builder.create();

        // Bold type is applied once the dialog is shown, because the dialog's buttons are only
        // available after that.
        alertDialog.setOnShowListener(dialog -> {
            Button yesBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            yesBtn.setTypeface(null, Typeface.BOLD);

            Button noBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            noBtn.setTypeface(null, Typeface.BOLD);

        });
        alertDialog.show();
        // The title divider is found by its system identifier. Some themes have no such view, so
        // it can be null, which is why it is checked before the accent colour is set.
        View divider = alertDialog.findViewById(alertDialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.refresh_color_accent));
    }

    private void processSession() {
        // Only an expired-session code from the last request logs the user out.
        if (ResponseCode == 5247)
            LogOut();
    }


    private void launchHpDashboard() {
        // Opens the dashboard when the offer runs out.
        fragmentSwitcher.openFragment(HpDashboardFragment.newInstance(fragmentSwitcher));
    }


    private void startCountDownTimer() {
        if (offerTimer != null)
            offerTimer.cancel();
        // The countdown runs for 300000 ms, which is five minutes, and ticks once a second to
        // update the expiry label.
        offerTimer = new CountDownTimer(300000, 1000) {

            public void onTick(long millisUntilFinished) {
                lblexpires.setText(Html.fromHtml("<font color=#000000><i>Offer expires in :</i></font>" + "<font color=#da2343><b> " + formatTime(millisUntilFinished) + "</font></bold>"));

            }

            // Marks the offer as expired. The toast and the move to the dashboard happen only
            // while the fragment still has a context.
            public void onFinish() {
                lblexpires.setText("Offer expired!");
                OfferExpired = true;
                if (getContext() != null) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.msg_offer_expired), Toast.LENGTH_SHORT).show();
                    launchHpDashboard();
                }
            }
        }.start();
    }

    public void getQuotes() {

        // When offline, it shows a toast and closes all fragments instead of starting the request.
        boolean connected = AppStatus.getInstance(getActivity()).isOnline(getActivity());
        if (connected) {
            new AsyncFXQuotes().execute();
        } else {
            Toast.makeText(getActivity(), "No network connection", Toast.LENGTH_LONG).show();
            fragmentSwitcher.closeAllFragments();
        }

    }

}
