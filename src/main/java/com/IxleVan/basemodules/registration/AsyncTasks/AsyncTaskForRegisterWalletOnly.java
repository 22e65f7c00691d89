/*
 * Submits a full wallet registration form in the background and reports success or failure to a
 * RegisterWallet callback. IMEI, IMSI and the access token all come from Prefs, so earlier steps
 * must have stored them. doInBackground posts the form fields and parses the reply. On a success
 * reply that carries ResponseSMS, it strips the surrounding message text and saves the remaining
 * OTP in Prefs for a later verification step. onPostExecute hides the progress dialog and picks
 * the callback from the parsed code and detail.
 */
package com.IxleVan.basemodules.registration.AsyncTasks;

import logging.AppLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.registration.Interfaces.RegisterWallet;
import com.IxleVan.basemodules.registration.SetGet.RegistrationForm;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForRegisterWalletOnly extends AsyncTask<Void, Integer, String> {
    private IxleVanProgressDialog dialog;

    private RegisterWallet mRegisterWallet;
    private String mResponse;
    private String mResponseCode;

    private Context mContext;

    /**
     * Read once from Prefs in the constructor, so values saved after the task is created are not
     * sent.
     */
    private String imei;
    private String imsi;

    private RegistrationForm mRegistrationForm;

    protected Prefs mPrefs;

    public AsyncTaskForRegisterWalletOnly(Context context, RegistrationForm rf, RegisterWallet rw) {

        mContext = context;
        mRegistrationForm = rf;
        mRegisterWallet = rw;

        mPrefs = new Prefs(context);

        imei = mPrefs.getIMEI();
        imsi = mPrefs.getIMSI();

        dialog = new IxleVanProgressDialog();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        showLoadingUI();
    }

    /**
     * Maps each RegistrationForm getter to a request key, with the form's country code sent as
     * nationality and getCountry sent as country. The access token is read from Prefs at request
     * time. Returns the raw body, or null after logging when the POST throws.
     */
    private String restBodyForRegisterWalletOnly() {
        HashMap<String, String> nvpairs = new HashMap<>();
        nvpairs.put("msisdn", mRegistrationForm.getMsisdn());

        nvpairs.put("firstname", mRegistrationForm.getFirstName());
        nvpairs.put("surname", mRegistrationForm.getSurname());

        nvpairs.put("identification", mRegistrationForm.getIdentification());
        nvpairs.put("idNumber", mRegistrationForm.getIdNumber());
        nvpairs.put("nationality", mRegistrationForm.getCountryCode());

        nvpairs.put("contactNumber", mRegistrationForm.getContactNumber());

        nvpairs.put("streetNumber", mRegistrationForm.getStreetNumber());
        nvpairs.put("streetName", mRegistrationForm.getStreetName());
        nvpairs.put("suburb", mRegistrationForm.getSuburb());
        nvpairs.put("city", mRegistrationForm.getCity());
        nvpairs.put("postalCode", mRegistrationForm.getPostalCode());
        nvpairs.put("country", mRegistrationForm.getCountry());
        nvpairs.put("imei", imei);
        nvpairs.put("imsi", imsi);
        nvpairs.put("province", mRegistrationForm.getProvince());

        nvpairs.put("appVersion", CommonHelper.getAppVersion(mContext));
        nvpairs.put("AccessToken", mPrefs.getaccessToken());


        IxleVanRestClient rest = new IxleVanRestClient(
                "https://api.wallet.example/MobileWebservice/v6/registerwalletonly");
        String response;
        try {
            response = rest.executePostRequest(nvpairs, mContext);

            return response;
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
            return null;
        }
    }

    @Override
    public String doInBackground(Void... params) {

        String jsonResponse = restBodyForRegisterWalletOnly();

        if (jsonResponse != null) {
            if (!jsonResponse.isEmpty()) {


                try {
                    JSONObject mainJsonObject = new JSONObject(jsonResponse);


                    // ResponseDetail is read first, so mResponse is non-null whenever
                    // mResponseCode is set, which the equalsIgnoreCase calls in onPostExecute
                    // depend on.
                    mResponse = mainJsonObject.getString("ResponseDetail");
                    mResponseCode = mainJsonObject.getString("ResponseCode");


                    if (!mResponse.isEmpty() && mResponse.equalsIgnoreCase("success")) {

                        // The OTP is stored only for a success detail with a ResponseSMS key; a
                        // success reply without that key leaves the previously saved OTP in Prefs.
                        if (mainJsonObject.has("ResponseSMS")) {
                            String responseSMS = mainJsonObject.getString("ResponseSMS");
                            // Strip the SMS text around the OTP
                            String purString = responseSMS.replace("Welcome+to+Q-Rica.+Your+OTP+is:+", "").replace("+.+Please+enter+this+OTP+on+your+Q-Rica+App+to+verify+", "");
                            // Each replace removes its literal text wherever it occurs, so a fixed
                            // prefix, then 1234, then a fixed suffix leaves 1234. If the message
                            // wording differs, the text is saved unchanged.
                            mPrefs.setOTP(purString);
                        }


                    }

                } catch (JSONException e) {
                    AppLogger.d(getClass().getName(), e.toString());

                }
            }
        } else {
            // A null body means the request failed: the detail is empty and the code null, so
            // onRegisterWalletFailure(null, "") follows.
            mResponse = "";
        }


        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);

        try {


            if (dialog != null)
                hideLoadingUI();

            // Example: code 200 with detail success calls onRegisterWalletSuccess(). Code 200 with
            // any other detail, or any other code, calls onRegisterWalletFailure(code, detail).
            // Exceptions thrown inside the callbacks are caught and logged.
            if (mResponseCode != null && mResponseCode.equalsIgnoreCase("200")) {

                if (mResponse.equalsIgnoreCase("success")) {
                    mRegisterWallet.onRegisterWalletSuccess();
                } else {
                    mRegisterWallet.onRegisterWalletFailure(mResponseCode, mResponse);
                }
            } else {
                mRegisterWallet.onRegisterWalletFailure(mResponseCode, mResponse);
            }
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    private void showLoadingUI() {

        if (mContext == null)
            return;

        dialog.showProgress(mContext);
    }
}
