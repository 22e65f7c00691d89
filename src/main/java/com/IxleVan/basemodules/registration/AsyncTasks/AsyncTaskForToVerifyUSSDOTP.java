/*
 * Checks with the server whether USSD-based verification has completed for this device and reports
 * the result through a VerifyOTP callback. The constructor reads the IMEI from Prefs. The request
 * carries IMEI, access token and MSISDN, with no OTP. The AsyncTask stages are the same as the OTP
 * variant: dialog first, network and parsing in the background into fields, then callback on the
 * UI thread. Here any ResponseCode of 200 counts as success and passes isVerified, while failures
 * forward the server's own code.
 */
package com.IxleVan.basemodules.registration.AsyncTasks;

import errors.ErrorLogger;

import app.callbacks.ExceptionLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.registration.Interfaces.VerifyOTP;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForToVerifyUSSDOTP extends AsyncTask<Void, Integer, String> {

    private Context mContext;
    private VerifyOTP mVarifyOTP;
    private IxleVanProgressDialog dialog;
    /**
     * These start null, so when no response is parsed, the failure callback receives a null code
     * and a detail of "".
     */
    private String mResponse, mResponseCode;
    /**
     * True only when ResponseDetail equals TRUE, ignoring case. A 200 response with any other
     * detail still calls the success callback, with false.
     */
    private boolean isVerified = false;
    private String imei;
    protected Prefs mPrefs;

    public AsyncTaskForToVerifyUSSDOTP(Context mContext, VerifyOTP varifyOTP) {
        this.mContext = mContext;
        this.mVarifyOTP = varifyOTP;
        mPrefs = new Prefs(mContext);
        imei = mPrefs.getIMEI();
        dialog = new IxleVanProgressDialog();
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    private String restBodyForVerifyOTP() {

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("imei", imei);
        mMap.put("AccessToken", mPrefs.getaccessToken());
        mMap.put("msisdn", mPrefs.getMSISDN());

        IxleVanRestClient mIxleVanRestClient = new IxleVanRestClient("https://mobile-api.example/MobileWebservice/v6/ussdverification");

        try {
            return mIxleVanRestClient.executePostRequest(mMap, mContext);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" "), "restBodyForVerifyOTP");
            return null;
        }
    }

    private void showLoadingUI() {
        // A null context skips the dialog, so hideProgress later runs on a dialog that was never
        // shown.
        if (mContext == null) {
            return;
        }
        dialog.showProgress(mContext);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // showing loading UI
        showLoadingUI();
    }

    @Override
    public String doInBackground(Void... params) {
        String response = restBodyForVerifyOTP();
        // An empty or null body sets mResponse to "" and leaves mResponseCode null.
        if (response != null && response.length() > 0) {
            try {
                mResponse = new JSONObject(response).getString("ResponseDetail");
                mResponseCode = new JSONObject(response).getString("ResponseCode");
                if (mResponse != null
                        && !mResponse.equalsIgnoreCase("")
                        && mResponse.equalsIgnoreCase("TRUE")) {
                    isVerified = true;
                }
            } catch (JSONException e) {
                ErrorLogger.log(e, new StringBuilder(" "), "doInBackground");
            }
        } else {
            mResponse = "";
        }
        // The result travels through the fields rather than the return value.
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // mContext must be an Activity. Otherwise the cast throws, the catch below logs it,
            // and neither callback runs.
            if (!((Activity) mContext).isFinishing()) {
                if (dialog != null) {
                    hideLoadingUI();
                }
            }
            // Example: {"ResponseCode":"200","ResponseDetail":"false"} calls
            // onVerifyOTPSuccess(false). Code "401" calls onVerifyOTPFail("401", detail).
            if (mResponseCode != null && mResponseCode.equalsIgnoreCase("200")) {
                mVarifyOTP.onVerifyOTPSuccess(isVerified);
            } else {
                mVarifyOTP.onVerifyOTPFail(mResponseCode, mResponse);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" "), "onPostExecute");
        }
    }
}
