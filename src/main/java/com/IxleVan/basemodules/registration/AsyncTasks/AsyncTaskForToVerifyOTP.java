/*
 * Verifies a user-entered OTP against the server and reports the outcome through a VerifyOTP
 * callback. onPreExecute shows a progress dialog on the UI thread. doInBackground posts MSISDN,
 * IMEI, IMSI, OTP and access token, then stores ResponseDetail and ResponseCode in fields.
 * onPostExecute hides the dialog and reads those fields to choose success or failure. Success
 * needs both code 200 and detail TRUE; anything else fails with the fixed code "5272".
 */
package com.IxleVan.basemodules.registration.AsyncTasks;

import errors.ErrorLogger;

import app.callbacks.ExceptionLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.registration.Interfaces.VerifyOTP;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForToVerifyOTP extends AsyncTask<Void, Integer, String> {

    private Context mContext;
    private VerifyOTP mVarifyOTP;
    private IxleVanProgressDialog dialog;
    /**
     * Starting at "" keeps the equalsIgnoreCase calls in onPostExecute from seeing null when no
     * response or no JSON arrives.
     */
    private String mResponse = "", mResponseCode = "";
    /**
     * Becomes true only when ResponseDetail equals TRUE, ignoring case. This is the same test the
     * success branch applies, so onVerifyOTPSuccess always receives true.
     */
    private boolean isVerified = false;
    private String otp, imei, imsi;
    protected Prefs mPrefs;

    public AsyncTaskForToVerifyOTP(Context mContext, String otp, VerifyOTP varifyOTP, String imei, String imsi) {
        this.mContext = mContext;
        this.otp = otp;
        this.mVarifyOTP = varifyOTP;
        this.imei = imei;
        this.imsi = imsi;
        mPrefs = new Prefs(mContext);
        dialog = new IxleVanProgressDialog();
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    /**
     * Returns the raw response body, or null when the client or this method catches a failure.
     * IxleVanRestClient also adds "channel" to the map when it is missing.
     */
    private String restBodyForVerifyOTP() {

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("msisdn", mPrefs.getMSISDN());
        mMap.put("imei", imei);
        mMap.put("imsi", imsi);
        mMap.put("otp", otp);
        mMap.put("AccessToken", mPrefs.getaccessToken());

        IxleVanRestClient mIxleVanRestClient = new IxleVanRestClient("https://mobile-api.example/MobileWebservice/v6/verifyotp");

        try {
            return mIxleVanRestClient.executePostRequest(mMap, mContext);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" "), "Call error");
            return null;
        }
    }

    private void showLoadingUI() {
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
        // A null or empty body leaves mResponseCode at "", which routes onPostExecute to the
        // failure callback.
        if (response != null && response.length() > 0) {
            try {
                // If ResponseDetail is missing, getString throws and both fields keep their
                // previous values.
                mResponse = new JSONObject(response).getString("ResponseDetail");
                mResponseCode = new JSONObject(response).getString("ResponseCode");
                if (mResponse != null && !mResponse.equalsIgnoreCase("") && mResponse.equalsIgnoreCase("TRUE")) {
                    isVerified = true;
                }
            } catch (JSONException e) {
                ErrorLogger.log(e, new StringBuilder(" "), "json exception");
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
            if (dialog != null) {
                hideLoadingUI();
            }
            // Example: {"ResponseCode":"200","ResponseDetail":"true"} calls success. Code 200 with
            // detail "false" calls onVerifyOTPFail("5272", "false").
            if (mResponseCode != null && mResponseCode.equalsIgnoreCase("200") && mResponse.equalsIgnoreCase("TRUE")) {
                mVarifyOTP.onVerifyOTPSuccess(isVerified);
            } else {
                mVarifyOTP.onVerifyOTPFail("5272", mResponse);
            }
        } catch (Exception e) {
            // Exceptions thrown by the callbacks are logged here and not rethrown.
            ExceptionLogger.log(e, new StringBuilder(" "), "Post execute error");
        }
    }
}
