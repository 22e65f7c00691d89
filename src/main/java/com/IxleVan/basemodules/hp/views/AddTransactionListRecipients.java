/*
 * Fragment that fetches the current customer's saved recipients from a web service and shows them
 * in a list, from which the user picks a payout currency and moves on to AddRemittanceActivity.
 * onResume calls getListRecipients, which starts AsyncGetBeneficiariesWS. Its background step
 * posts the stored ids and token, turns each returned beneficiary into a string map, and, on
 * response code 5247, logs in again and stores a fresh access token. onPostExecute then either
 * retries once after that login, shows the list through AdapterListRecipients, or shows an error
 * dialog that can log out. Results pass between threads through shared fields such as
 * mResponseCode, timeout and boolLoginApiCalled.
 */
package com.IxleVan.basemodules.hp.views;

import com.IxleVan.basemodules.R;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.helpers.AppStatus;
import com.IxleVan.basemodules.hp.helpers.CustomAlertDialogBuilder;
import com.IxleVan.basemodules.hp.helpers.ErrorCodes;
import com.IxleVan.basemodules.hp.helpers.ServiceHandler;
import com.IxleVan.basemodules.hp.interfaces.ILoadCurrencies;
import com.IxleVan.basemodules.hp.models.AdapterListRecipients;
import com.IxleVan.basemodules.hp.models.customExceptionHandler;
import com.IxleVan.basemodules.hp.utils.HPUtils;
import com.IxleVan.basemodules.hp.utils.Validation;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;

import logging.AppLogger;
import errors.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */

public class AddTransactionListRecipients extends Fragment implements ILoadCurrencies {
    /**
     * JSON keys read from each beneficiary object. The same strings are reused as keys in the
     * list's row maps and in the Bundle handed to AddRemittanceActivity, so renaming one changes
     * all three.
     */
    public static final String TAG_ARRAY = "Beneficaries";
    public static final String TAG_NAME = "Name";
    public static final String TAG_CUR = "CurrencyCode";
    public static final String TAG_BANK = "BankDetails";
    public static final String TAG_RATE = "Rate";
    public static final String TAG_BENEFICIARY_ID = "BeneficairyId";
    public static final String TAG_PARTNERID = "PartnerId";
    public static final String TAG_BANKID = "BankId";
    public static final String TAG_COUNTRY = "Country";
    public static final String TAG_COUNTRYID = "CountryId";
    public static final String TAG_COUNTRY_ISO = "CountryCode";
    public static final String TAG_RATE_ZAR = "RateZar";
    public static final String TAG_CELLNO = "CellNumber";
    public static final String TAG_BENEFICIARY_FIELDS = "Fields";
    public static final String TAG_MULTIPLE_CURRENCY = "MultipleCurrencyCode";
    /**
     * Static state read by LoadCurrencies and onCurrencySelected but not written in this class.
     * curIndex picks the row in beneficiarylist. ArrCurrency supplies the labels shown, and
     * ArrCurrencyCode must line up with it position by position, since the picked position indexes
     * ArrCurrencyCode.
     */
    public static int curIndex;
    public static String[] ArrCurrency;
    public static List<String> ArrCurrencyCode;
    /**
     * Single shared instance handed out by getInstance; it lives as long as the class does.
     */
    private static AddTransactionListRecipients _self;
    private View view;
    private FragmentSwitcher fragmentSwitcher;
    private JSONArray beneficiaries = null;
    /**
     * Rows backing the list adapter, one map per beneficiary keyed by the TAG_ constants. It is
     * emptied before each fetch and replaced by the task's results on success.
     */
    private ArrayList<HashMap<String, String>> beneficiarylist = new ArrayList<HashMap<String, String>>();
    private ListView list;
    private TextView lbl_error;
    private AdapterListRecipients adapter;
    private ListView listview;
    private View verifylayout;
    Prefs mPrefs;
    private IxleVanProgressDialog dialog;
    /**
     * State of the re-login done after a 5247 reply. boolLoginApiCalled marks that a login
     * succeeded during the current fetch, so onPostExecute knows to run the fetch again.
     */
    private int mResponseCodeLoginApi;
    private String mResponseDetailLoginApi;
    private boolean boolLoginApiCalled = false;
    /**
     * Code of the last beneficiaries reply, written on the background thread. It is read later by
     * onPostExecute and by processSession after the error dialog closes.
     */
    int mResponseCode;
    private String mResponseDetail;
    /**
     * Set on the background thread when no reply arrives or the reply cannot be parsed, and
     * cleared again in onPostExecute.
     */
    Boolean timeout = false;
    private Toast toast;
    protected Validation mValidation;
    LinearLayout.LayoutParams layout_edittextview;


    /**
     * Leaves the session through the switcher supplied by getInstance or onAttach.
     */
    private void LogOut() {
        fragmentSwitcher.logout();
    }

    /**
     * Wires the inflated layout into fields. It returns early when the fragment has no activity
     * yet. The uncaught-exception handler it installs is process wide, so each call replaces the
     * previous one.
     */
    private void init(View rootView) {
        if(getActivity() == null){
            return;
        }
        // Exception Handler
        Thread.setDefaultUncaughtExceptionHandler(new customExceptionHandler(
                getActivity()));
        mPrefs = new Prefs(getActivity());
        dialog = new IxleVanProgressDialog();
        mValidation = new Validation();
        lbl_error = rootView.findViewById(R.id.lbl_error);
        // One Toast is created here and reused: later messages call setText and show on this same
        // instance.
        toast = Toast.makeText(getActivity(), null, Toast.LENGTH_LONG);
        listview = rootView.findViewById(R.id.listview);
        verifylayout = rootView.findViewById(R.id.verify_view);
        // Lets the ListView take part in nested scrolling inside its scrolling parent.
        ViewCompat.setNestedScrollingEnabled(listview, true);
        layout_edittextview = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout_edittextview.setMargins(5, 0, 5, 0);
        final LinearLayout lyt_beneficiaries = rootView.findViewById(R.id.lyt_beneficiaries);
        // Tapping the beneficiaries area asks whether to cancel the whole application (see
        // showAlertCancelApplication).
        lyt_beneficiaries.setOnClickListener(this::onInitClick);
    }

    /**
     * Returns the shared instance, creating it on first use. Every call overwrites its switcher,
     * so the most recent caller's switcher is the one used for navigation and logout.
     */
    public static AddTransactionListRecipients getInstance(FragmentSwitcher fragmentSwitcher) {
        if (_self == null) {
            _self = new AddTransactionListRecipients();
        }
        _self.fragmentSwitcher = fragmentSwitcher;
        return _self;
    }

    public AddTransactionListRecipients() {
    }

    /**
     * Shows a currency picker built from the static ArrCurrency labels. Cancel only dismisses the
     * picker, while tapping an entry goes to onCurrencySelected with that entry's position.
     */
    @Override
    public void LoadCurrencies() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_country_id_fill24px);
        builder.setTitle("Select currency type for recipient to receive");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.single_element_textview, AddTransactionListRecipients.ArrCurrency);
        builder.setNegativeButton("cancel", AddTransactionListRecipients::dismissDialog);
        builder.setAdapter(adapter, this::onCurrencySelected);
        builder.show();

    }

    /**
     * Fetches the beneficiaries off the main thread. Parsed rows stay in this task's results,
     * while codes and flags go to the fragment's fields, which onPostExecute reads back on the
     * main thread.
     */
    public class AsyncGetBeneficiariesWS extends
            AsyncTask<String, String, JSONObject> {
        private final ArrayList<HashMap<String, String>> results = new ArrayList<>();
        private FragmentActivity activity;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The activity is captured on the main thread before the background work starts,
            // because the background step needs a Context for the service call and for analytics.
            activity = getActivity();
            showLoadingUI();
        }

        @Override
        public JSONObject doInBackground(String... args) {
            ServiceHandler jsonParser = new ServiceHandler();
            // Request body for the beneficiaries call: customer id, access token, source and
            // client id from Prefs, plus a fixed native flag.
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("HpId", mPrefs.getTransactionCustomerId());
            parameters.put("AccessToken", mPrefs.getHPAccessToken());
            parameters.put("Source", HPUtils.getHpSource(mPrefs));
            parameters.put("ClientId", HPUtils.getHpClientId(mPrefs));
            parameters.put("native", "true");
            String webservice_url = "https://service.example/MobileWebservice/v6/getbeneficiaries";

            JSONObject jsonObject = null;
            // A null reply counts as no network and leads to the timeout branch below.
            String verifyresponse_string = jsonParser.makeServiceCall(activity, webservice_url, parameters);
            String analyticsData = "";
            if (verifyresponse_string != null) {
                try {
                    mResponseCode = new JSONObject(verifyresponse_string).getInt("ResponseCode");
                    mResponseDetail = new JSONObject(verifyresponse_string).getString("ResponseDetail");
                    int responseCode = mResponseCode;
                    // Code 200 builds the rows, 5247 means the server session expired and a login
                    // is tried, and any other code is left in mResponseCode for processError to
                    // explain.
                    if (responseCode == 200) {
                        mResponseCode = new JSONObject(verifyresponse_string).getInt("ResponseCode");
                        JSONObject responseJson = new JSONObject(verifyresponse_string);
                        // Getting JSON Array node
                        beneficiaries = responseJson.getJSONArray(TAG_ARRAY);
                        // getString throws if any listed key is missing from a beneficiary. That
                        // aborts the loop into the JSONException branch and is then reported as a
                        // timeout.
                        for (int i = 0; i < beneficiaries.length(); i++) {
                            JSONObject beneficiary = beneficiaries.getJSONObject(i);

                            String cur = beneficiary.getString(TAG_CUR);
                            String name = beneficiary.getString(TAG_NAME);
                            String bank = beneficiary.getString(TAG_BANK);
                            String rate = beneficiary.getString(TAG_RATE);
                            String id = beneficiary.getString(TAG_BENEFICIARY_ID);
                            String partner = beneficiary.getString(TAG_PARTNERID);
                            String bankId = beneficiary.getString(TAG_BANKID);
                            String country = beneficiary.getString(TAG_COUNTRY);
                            String countryId = beneficiary.getString(TAG_COUNTRYID);
                            String countryCode = beneficiary.getString(TAG_COUNTRY_ISO);
                            String rateZar = beneficiary.getString(TAG_RATE_ZAR);
                            String cell_number = beneficiary.getString(TAG_CELLNO);
                            String Fields = beneficiary.getString(TAG_BENEFICIARY_FIELDS);
                            String MultipleCurrencyCode = beneficiary.getString(TAG_MULTIPLE_CURRENCY);


                            // Hashmap for ListView
                            HashMap<String, String> map = new HashMap<>();
                            map.put(TAG_CUR, cur);
                            map.put(TAG_NAME, name);
                            map.put(TAG_BANK, bank);
                            map.put(TAG_RATE, rate);
                            map.put(TAG_BENEFICIARY_ID, id);
                            map.put(TAG_PARTNERID, partner);
                            map.put(TAG_BANKID, bankId);
                            map.put(TAG_COUNTRY, country);
                            map.put(TAG_COUNTRYID, countryId);
                            // Country code is stored lowercased, for example "ZA" becomes "za".
                            map.put(TAG_COUNTRY_ISO, countryCode.toLowerCase());
                            map.put(TAG_RATE_ZAR, rateZar);
                            map.put(TAG_CELLNO, cell_number);
                            // Fields and MultipleCurrencyCode are stored as raw JSON text wrapped
                            // in an object, for example a Fields value of [] is stored as
                            // {fields:[]}.
                            map.put(TAG_BENEFICIARY_FIELDS, "{fields:" + Fields + "}");
                            map.put(TAG_MULTIPLE_CURRENCY, "{MultipleCurrencyCode:" + MultipleCurrencyCode + "}");
                            // Adding beneficiary map to list
                            results.add(map);
                        }
                        String info = results.toString();
                        analyticsData = "Success";
                    } else if (responseCode == 5247) {
                        // server session has expired, re-initiate server session
                        HashMap<String, String> parameterslogin = new HashMap<>();
                        // Re-login request made when the server session has expired. On success,
                        // the returned AccessToken replaces the stored one so that the retry in
                        // onPostExecute sends it.
                        parameterslogin.put("Username", "IxleVan");
                        parameterslogin.put("Password", "YOUR_PASSWORD");
                        parameterslogin.put("Source", HPUtils.getHpSource(mPrefs));
                        parameterslogin.put("ClientId", HPUtils.getHpClientId(mPrefs));
                        String loginresponse_string = jsonParser.makeServiceCall(activity, "https://service.example/MobileWebservice/v6/sarbloginapi", parameterslogin);
                        if (loginresponse_string != null) {
                            try {
                                mResponseCodeLoginApi = new JSONObject(loginresponse_string).getInt("ResponseCode");
                                mResponseDetailLoginApi = new JSONObject(loginresponse_string).getString("ResponseDetail");

                                // When the login fails, mResponseCode stays 5247 and
                                // boolLoginApiCalled stays false. onPostExecute therefore shows
                                // the session-expired dialog, and its OK button logs out.
                                if(mResponseCodeLoginApi == 200){
                                    boolLoginApiCalled = true;
                                    // record login/session token for transaction customer
                                    String accessToken = new JSONObject(loginresponse_string).getString("AccessToken");
                                    mPrefs.setHPAccessToken(accessToken);
                                    analyticsData = "Success - session reinitiation";
                                } else {
                                    AppLogger.d(getClass().getSimpleName() + " ERROR", mResponseCodeLoginApi + " " + mResponseDetailLoginApi);
                                    analyticsData = "Fail - session reinitiation";
                                }
                            }catch (JSONException e){
                                AppLogger.d("JSONException ", " " + e.getMessage());
                            }

                        } else {
                            // check for timeout required
                            analyticsData = "Time Out - session reinitiation";
                            // A missing login reply is handled like a missing beneficiaries reply
                            // and ends in the no-network toast.
                            timeout = true;
                        }

                    } else {
                        analyticsData = "Fail";
                    }
                } catch (JSONException e) {
                    ErrorLogger.logException(e, new StringBuilder(" "), "Error  ");
                    analyticsData = "Fail";
                    // A reply that cannot be parsed also sets timeout, so the user sees the
                    // no-network toast rather than an error dialog.
                    timeout = true;
                }
            } else {
                // check for timeout required
                analyticsData = "Time Out";
                timeout = true;
            }

            // One analytics event per fetch: the action is the service address and the label is
            // the outcome text chosen above. It is skipped when the fragment had no activity at
            // start.
            if (activity != null) {
                Helper.getTracker(activity).send(new HitBuilders.EventBuilder().setCategory(activity.getString(R.string.title_activity_hp)).setAction(webservice_url).setLabel(analyticsData).build());
            }

            // The returned value is always null; onPostExecute works only from the fields set
            // above and from results.
            return jsonObject;
        }



        @Override
        public void onPostExecute(JSONObject jsonObject) {
            // Checks run in a fixed order: network failure first, then a detached fragment, then a
            // successful re-login, then the normal result.
            if (timeout) {
                // timeout is true here, so this resets it to false for the next fetch.
                timeout = !timeout;

                lbl_error.setVisibility(View.INVISIBLE);
                listview.setVisibility(View.INVISIBLE);
                hideLoadingUI();
                toast.setText("No Network Connection.");
                toast.show();
            } else if (getActivity() == null) {
                // A screen left while the request ran (the phone turned) shows no answer: its
                // rebuilt screen starts over.
                boolLoginApiCalled = false;
                hideLoadingUI();
            } else {
                // Both conditions are checked because mResponseCodeLoginApi keeps its value
                // between fetches. Only the flag shows that the login happened during this fetch.
                if(mResponseCodeLoginApi == 200 && boolLoginApiCalled){
                    boolLoginApiCalled = false;
                    hideLoadingUI();
                    if (AppStatus.getInstance(getActivity()).isOnline(getActivity())) {
                        // The retry is a new task, because an AsyncTask can run only once. A retry
                        // that hits 5247 again logs in again.
                        new AsyncGetBeneficiariesWS().execute();
                    } else {
                        toast.setText("No network connection");
                        toast.show();
                    }
                } else {

                    list = view.findViewById(R.id.listview);

                    // mResponseCode may still be 5247 here after a failed re-login, and it then
                    // goes to processError.
                    if (mResponseCode == 200) {
                        lbl_error.setVisibility(View.INVISIBLE);
                        verifylayout.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);

                        // The fragment list now shares this task's results, so onCurrencySelected
                        // reads the same rows the adapter shows.
                        beneficiarylist = results;
                        adapter = new AdapterListRecipients(AddTransactionListRecipients.this.getActivity(), AddTransactionListRecipients.this, beneficiarylist, false);
                        listview.setAdapter(adapter);
                    } else {

                        list.setVisibility(View.GONE);
                        // processError shows a dialog whose OK button may log out, depending on
                        // mResponseCode.
                        processError(mResponseCode, mResponseDetail);
                    }

                    hideLoadingUI();
                }
            }
        }

        /**
         * Progress shown from onPreExecute and hidden on each branch of onPostExecute.
         */
        private void showLoadingUI() {
            if (dialog != null) {
                dialog.showProgress(getActivity());
            }
        }

        private void hideLoadingUI() {
            if (dialog != null) {
                dialog.hideProgress();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hp_transaction_add_list_of_recipients, container, false);
        init(view);
        return this.view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A screen rebuilt by the system comes through the empty constructor: take the host's switcher.
        if (fragmentSwitcher == null && context instanceof FragmentSwitcher)
            fragmentSwitcher = (FragmentSwitcher) context;
    }

    /**
     * Each resume reloads the recipients, so returning from another screen shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The activity's Application must be a IxleVanApplicationClass or this cast throws.
        IxleVanApplicationClass application = (IxleVanApplicationClass)getActivity().getApplication();
        application.trackScreen(R.string.title_activity_hp_transaction_recipients_list);
        lbl_error.setVisibility(View.VISIBLE);
        getListRecipients();
    }

    public void getListRecipients() {
        if (AppStatus.getInstance(getActivity()).isOnline(getActivity())) {

            // The list is empty until the new fetch succeeds.
            beneficiarylist = new ArrayList<>();
            new AsyncGetBeneficiariesWS().execute();
        } else {
            // When offline, the list and error label are hidden and no request is made.
            lbl_error.setVisibility(View.INVISIBLE);
            listview.setVisibility(View.INVISIBLE);
            toast.setText("No network connection");
            toast.show();
        }
    }

    /**
     * Builds the arguments for AddRemittanceActivity from the row at curIndex. The currency sent
     * is the one the user picked (ArrCurrencyCode at position which), not the beneficiary's own
     * CurrencyCode.
     */
    private void onCurrencySelected(final DialogInterface dialog, final int which) {
        HashMap<String, String> course = beneficiarylist.get(AddTransactionListRecipients.curIndex);
        Bundle bundle = new Bundle();
        bundle.putString(TAG_BENEFICIARY_ID, course.get(TAG_BENEFICIARY_ID));
        bundle.putString(TAG_CUR, AddTransactionListRecipients.ArrCurrencyCode.get(which));
        bundle.putString(TAG_NAME, course.get(TAG_NAME));
        bundle.putString(TAG_BANK, course.get(TAG_BANK));
        bundle.putString("PartnerId", course.get("PartnerId"));
        bundle.putString("BankId", course.get("BankId"));
        bundle.putString(TAG_COUNTRY_ISO, course.get(TAG_COUNTRY_ISO));
        bundle.putString(TAG_MULTIPLE_CURRENCY, course.get(TAG_MULTIPLE_CURRENCY));
        bundle.putString("CountryId", course.get("CountryId"));
        // Marks that this send started from the recipients list.
        bundle.putBoolean("isFromFxRates", false);
        // open Add Remittance Activity
        AddRemittanceActivity xactview = AddRemittanceActivity.getInstance(fragmentSwitcher);
        xactview.setArguments(bundle);
        fragmentSwitcher.openFragment(xactview);
    }

    @Override
    public void openSendMoneyFragment(Bundle bundle) {
        AddRemittanceActivity xactview = AddRemittanceActivity.getInstance(fragmentSwitcher);
        xactview.setArguments(bundle);
        fragmentSwitcher.openFragment(xactview);
    }

    private void onInitClick(View view) {
        showAlertCancelApplication();
    }

    /**
     * Asks the user to confirm leaving the application flow. The positive button, labelled Cancel,
     * closes all fragments, and the negative button, labelled Close, only dismisses. Both choices
     * are sent to analytics.
     */
    public void showAlertCancelApplication() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setMessage(getString(R.string.alert_hp_cancel_application))
                .setCancelable(false)
                .setNegativeButton("Close", this::onCancelAlertClose)
                .setPositiveButton("Cancel", this::onCancelApplicationConfirmed)
                .setTitle(R.string.app_name)
                .setIcon(R.drawable.icon_credit_card_fill);

        AlertDialog alert = builder.create();
        // The buttons are styled in the show listener because an AlertDialog creates its buttons
        // only once it is shown.
        alert.setOnShowListener(di -> {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
        });
        alert.show();
        // getIdentifier returns 0 when the platform has no titleDivider, and findViewById then
        // returns null, which is why the null check is needed.
        View divider1 = alert.findViewById(alert.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider1 != null) {
            divider1.setBackgroundColor(getResources().getColor(R.color.qmartdogfison_blue));
        }
    }

    /**
     * Shared listener for buttons that only close their dialog.
     */
    private static void dismissDialog(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }

    private void onCancelAlertClose(final DialogInterface dialog, final int which) {
        Helper.getTracker(getActivity()).send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.title_activity_hp) + " - UI/UX")
                .setAction("Alert Cancel Dialog - Close").build());
        dialog.cancel();
    }

    private void onCancelApplicationConfirmed(final DialogInterface dialog, final int which) {
        Helper.getTracker(getActivity()).send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.title_activity_hp) + " - UI/UX")
                .setAction("Alert Cancel Dialog - Cancel").build());
        // Confirming clears every fragment opened through the switcher, and then the dialog is
        // closed.
        fragmentSwitcher.closeAllFragments();
        dialog.cancel();
    }

    /**
     * Picks the message shown: a fixed session text for 5247, the server's own detail for 9999,
     * and otherwise ErrorCodes' text for the code.
     */
    private void processError(int errorCode, String errorMsg) {
        String msg = "";
        if (errorCode == 5247)
            msg = "Session expired, please log in again.";
        else if (errorCode == 9999)
            msg = errorMsg;
        else
            msg = ErrorCodes.getErrorMessage(errorCode, getActivity());

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, id) -> {
                    dialog.cancel();
                    // Runs after the user acknowledges, so a logout never happens before the
                    // message has been read.
                    this.processSession();
                })
                .setTitle(R.string.app_name)
                .setIcon(R.drawable.login_icon);
        AlertDialog alert = builder.create();
        alert.setOnShowListener(dialog -> {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
        });
        alert.show();
        View divider = alert.findViewById(alert.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null)
            divider.setBackgroundColor(getResources().getColor(R.color.qmartdogfison_blue));
    }

    /**
     * Only an expired session (5247) leads to logout; every other error leaves the user on this
     * screen.
     */
    private void processSession() {
        // Check Errorcode for Session Expired
        if (mResponseCode == 5247) {
            LogOut();
        }
    }

}
