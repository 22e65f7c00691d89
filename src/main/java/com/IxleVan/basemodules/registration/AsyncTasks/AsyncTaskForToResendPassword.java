/*
 * Requests a new OTP from the server for the msisdn and access token held in Prefs, and reports
 * the outcome to a ResendPassword callback. doInBackground posts the two values and parses the
 * reply into mResponse and mResponseCode. On a success reply with ResponseSMS, it stores the
 * extracted OTP in Prefs, replacing any earlier one. onPostExecute hides the progress dialog
 * unless the Activity is finishing, then calls the success or failure callback.
 */
package com.IxleVan.basemodules.registration.AsyncTasks;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.registration.Interfaces.ResendPassword;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForToResendPassword extends AsyncTask<Void, Integer, String> {
    private IxleVanProgressDialog dialog;
    protected Prefs mPrefs;

    private ResendPassword mResendPassword;

    private String mResponse;
    private String mResponseCode;

    private Context mContext;

    public AsyncTaskForToResendPassword(Context context, ResendPassword rp) {
        mContext = context;
        mResendPassword = rp;

        dialog = new IxleVanProgressDialog();

        mPrefs = new Prefs(context);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        showLoadingUI();
    }

    /**
     * Both values are read from Prefs when the request is built, so an earlier step must have
     * saved them. Returns the raw body, or null after logging when the POST throws.
     */
    private String restBodyForToResendPassword() {
        HashMap<String, String> nvpairs = new HashMap<>();
        nvpairs.put("msisdn", mPrefs.getMSISDN());
        nvpairs.put("AccessToken", mPrefs.getaccessToken());

        IxleVanRestClient rest = new IxleVanRestClient(
                "https://api.wallet.example/MobileWebservice/v6/sendotp");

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

        String jsonResponse = restBodyForToResendPassword();

        if (jsonResponse != null) {
            if (!jsonResponse.isEmpty()) {

                try {
                    JSONObject mainJsonObject = new JSONObject(jsonResponse);
                    mResponse = mainJsonObject.getString("ResponseDetail");
                    mResponseCode = mainJsonObject.getString("ResponseCode");

                    // getString either returns a value or throws, so mResponse is non-null here.
                    // The OTP is stored only when the detail is success.
                    if (mResponse != null && !mResponse.equalsIgnoreCase("")
                            && mResponse.equalsIgnoreCase("success")) {


                        if (mainJsonObject.has("ResponseSMS")) {
                            String responseSMS = mainJsonObject.getString("ResponseSMS");
                            // Strip the SMS text around the OTP
                            String purString = responseSMS.replace("Welcome+to+Q-Rica.+Your+OTP+is:+", "").replace("+.+Please+enter+this+OTP+on+your+Q-Rica+App+to+verify+", "");
                            // If the message wording differs from the literal texts, the replaces
                            // change nothing and the full SMS text is saved.
                            mPrefs.setOTP(purString);
                        }


                    }

                } catch (JSONException e) {

                    AppLogger.d(getClass().getName(), e.toString());

                }


            }


        } else {
            // A null body gives an empty detail and a null code, which leads to
            // onResendPasswordFailure(null, "").
            mResponse = "";
        }

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            // Requires mContext to be an Activity; otherwise the cast throws, the catch logs it,
            // and no callback runs.
            if (!((Activity) mContext).isFinishing()) {
                if (dialog != null)
                    hideLoadingUI();
            }

            // Success is decided by the code alone: 200 with any detail, including a failure
            // detail, calls onResendPasswordSuccess().
            if (mResponseCode != null
                    && mResponseCode.equalsIgnoreCase("200")) {

                mResendPassword.onResendPasswordSuccess();

            } else {
                mResendPassword.onResendPasswordFailure(mResponseCode, mResponse);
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
