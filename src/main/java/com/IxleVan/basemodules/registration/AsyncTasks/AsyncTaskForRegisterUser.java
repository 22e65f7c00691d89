/*
 * Registers a phone number with the server in the background and reports the outcome to a
 * RegisterUser callback on the UI thread. The request sends the msisdn, IMEI, IMSI, app version
 * and an access token passed in by the caller. The progress dialog is shown in onPreExecute and
 * hidden in onPostExecute. doInBackground only fills mResponse and mResponseCode, which
 * onPostExecute reads to choose the callback, and nothing is written to Prefs.
 */
package com.IxleVan.basemodules.registration.AsyncTasks;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.registration.Interfaces.RegisterUser;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForRegisterUser extends
        AsyncTask<Void, Integer, String> {

    private IxleVanProgressDialog dialog;
    protected Prefs mPrefs;

    private RegisterUser mRegisterUser;

    private String mResponse;
    private String mResponseCode;

    private Context mContext;

    private String phoneNumber = "";
    private String accessToken = "";

    private String imei = "";
    private String imsi = "";

    /**
     * True only when ResponseDetail equals success ignoring case, so the success callback always
     * receives true.
     */
    private boolean mQAgentExists = false;

    public AsyncTaskForRegisterUser(Context context,
                                    String msisdn, String accessToken, RegisterUser ru, String imei, String imsi) {

        mContext = context;

        phoneNumber = msisdn;
        this.accessToken = accessToken;

        mRegisterUser = ru;

        this.imei = imei;
        this.imsi = imsi;

        mPrefs = new Prefs(context);

        dialog = new IxleVanProgressDialog();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        showLoadingUI();
    }

    /**
     * Returns the raw body, or null after logging when the POST throws.
     */
    private String restBodyForRegister() {
        HashMap<String, String> nvpairs = new HashMap<>();

        nvpairs.put("msisdn", phoneNumber);

        nvpairs.put("imei", imei);
        nvpairs.put("imsi", imsi);

        nvpairs.put("appVersion", CommonHelper.getAppVersion(mContext));
        nvpairs.put("AccessToken", accessToken);

        IxleVanRestClient rest = new IxleVanRestClient(
                "https://api.wallet.example/MobileWebservice/v6/registeruser");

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

        String jsonResponse = restBodyForRegister();

        if (jsonResponse != null) {
            if (!jsonResponse.isEmpty()) {

                try {

                    JSONObject mainJsonObject = new JSONObject(jsonResponse);
                    // ResponseDetail is read before ResponseCode, so whenever mResponseCode is
                    // non-null mResponse is too. onPostExecute relies on this when it calls
                    // equalsIgnoreCase on mResponse.
                    mResponse = mainJsonObject.getString("ResponseDetail");
                    mResponseCode = mainJsonObject.getString("ResponseCode");

                    if (mResponse != null && !mResponse.equalsIgnoreCase("")) {
                        if (mResponse.equalsIgnoreCase("success")) {
                            mQAgentExists = true;
                        }
                    }

                } catch (JSONException e) {
                    AppLogger.d(getClass().getName(), e.toString());
                }


            }


        } else {
            // A null body means the request failed: mResponse becomes empty and mResponseCode
            // stays null, which leads to onRegisterUserFailure(null, "").
            mResponse = "";
        }

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);

        try {

            // mContext must be an Activity, or this cast throws, the catch below logs it and
            // neither callback runs. The dialog is left alone while the Activity is finishing.
            if (!((Activity) mContext).isFinishing()) {
                if (dialog != null)
                    hideLoadingUI();
            }

            // Both checks must pass: code 200 with detail failed still goes to
            // onRegisterUserFailure("200", "failed").
            if (mResponseCode != null
                    && mResponseCode.equalsIgnoreCase("200")) {
                if (mResponse.equalsIgnoreCase("success")) {
                    mRegisterUser.onRegisterUserSuccess(mQAgentExists);
                } else {
                    mRegisterUser.onRegisterUserFailure(mResponseCode, mResponse);
                }
            } else {
                mRegisterUser.onRegisterUserFailure(mResponseCode, mResponse);
            }
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    private void showLoadingUI() {

        if (mContext != null) {
            dialog.showProgress(mContext);
        }
    }

}
