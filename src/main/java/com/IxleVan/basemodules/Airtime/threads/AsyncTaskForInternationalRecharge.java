/*
 * Sends an international airtime recharge request on a background thread and reports the outcome
 * to an OnRecharge callback, with a progress dialog shown while it runs. The request carries the
 * recipient, product, country and provider chosen by the caller, plus the agent, MSISDN and token
 * from prefs. On a "200" reply the new balance is saved to prefs and ResponseDetail is passed to
 * onSuccess. Any other reply code is mapped to a message through ErrorCodes, and that message is
 * given to onFailure. Offline, null or unparsable replies reach onFailure with the defaults set in
 * the fields.
 */
package com.IxleVan.basemodules.Airtime.threads;

import logging.AppLogger;

import logging.BarcodeLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.IxleVan.basemodules.Airtime.interfaces.OnRecharge;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForInternationalRecharge extends AsyncTask<Void, Integer, String> {

    /**
     * The result fields (mResponseCode, responseDetail, balance, error) default to "", so
     * onPostExecute can compare them and pass them on even when nothing was parsed.
     */
    private String recipient, productCode, countryCode, mResponseCode = "", countryName, providerName, responseDetail = "", balance = "", error = "";
    private Context mContext;
    private IxleVanProgressDialog dialog;
    private OnRecharge onRecharge;
    protected Prefs mPrefs;
    /**
     * The raw reply text is held here between posting the request and parsing it.
     */
    String responceForRestBody;

    public AsyncTaskForInternationalRecharge(Context context, String recipient, String productCode, String countryCode, String countryName, String providerName, OnRecharge onRecharge) {
        mContext = context;
        this.recipient = recipient;
        this.productCode = productCode;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.providerName = providerName;
        this.onRecharge = onRecharge;
        mPrefs = new Prefs(mContext);
    }

    private void showLoadingUI() {
        dialog = new IxleVanProgressDialog();
        dialog.showProgress(mContext);
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            if (mContext != null) {
                showLoadingUI();
            }
        } catch (Resources.NotFoundException e) {
            AppLogger.d("InternationalRecharge", "" + e);
        }
    }

    @Override
    public String doInBackground(Void... params) {
        // When offline, no request is made and onPostExecute later calls onFailure("", "").
        if (FlieldsValidationHelper.isOnline(mContext)) {

            responceForRestBody = (restBodyForInternationalRecharge());

            if (responceForRestBody != null) {
                if (responceForRestBody.length() > 0) {
                    try {
                        mResponseCode = new JSONObject(responceForRestBody).getString("ResponseCode");

                        if (mResponseCode != null && !mResponseCode.equalsIgnoreCase("")) {
                            if (mResponseCode.equalsIgnoreCase("200")) {
                                // The balance is read and saved before ResponseDetail. A reply
                                // that has a balance but no ResponseDetail therefore still updates
                                // prefs, and then goes to onSuccess with "" after the
                                // JSONException is logged.
                                balance = new JSONObject(responceForRestBody).getString("balance");
                                mPrefs.setBalance(balance);
                                responseDetail = new JSONObject(responceForRestBody).getString("ResponseDetail");
                            } else {
                                JSONObject errorObj = new JSONObject(responceForRestBody);
                                // optString returns "" for a missing key instead of throwing, so
                                // the error branch cannot fail on absent fields.
                                String errCode = errorObj.optString("ResponseCode"), message = errorObj.optString("ResponseDetail");

                                ErrorCodes errorCodes = new ErrorCodes();
                                // ErrorCodes turns the server code and detail into the message
                                // shown to the callback on failure.
                                error = errorCodes.getErrorMessage(errCode, message);
                            }
                        }
                    } catch (JSONException e) {
                        AppLogger.d("InternationalRecharge", "" + e);
                    }
                }
            } else {
                // A null reply means the post threw. The code is reset to "" so the failure branch
                // is taken.
                mResponseCode = "";
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // The cast expects an Activity. Any other context throws here, and the catch below
            // then skips the callback.
            if (!((Activity) mContext).isFinishing() && dialog != null) {
                hideLoadingUI();
            }
            // The match is case-insensitive against the literal "200". Any other code, including
            // "", takes the failure branch.
            if (mResponseCode.equalsIgnoreCase("200")) {
                onRecharge.onSuccess(responseDetail);

            } else {
                // error holds the mapped message for a non-200 response, and "" otherwise.
                onRecharge.onFailure(mResponseCode, error);
            }
        } catch (Exception e) {
            BarcodeLogger.logException(e, "", "InternationalRecharge");
        }
    }

    /**
     * Builds the form, converting the device coordinates from AppData to strings with ""
     * concatenation. It returns the reply text, or null when the post throws.
     */
    private String restBodyForInternationalRecharge() {

        HashMap<String, String> paramsPost = new HashMap<String, String>();

        paramsPost.put("qagentid", mPrefs.getQAgentId());
        paramsPost.put("msisdn", mPrefs.getMSISDN());
        paramsPost.put("recipient", recipient);
        paramsPost.put("productCode", productCode);
        paramsPost.put("countryCode", countryCode);
        paramsPost.put("countryName", countryName);
        paramsPost.put("providerName", providerName);
        paramsPost.put("latitude", "" + AppData.deviceLatittude);
        paramsPost.put("longitude", "" + AppData.deviceLongitude);
        paramsPost.put("appVersion", CommonHelper.getAppVersion(mContext));
        paramsPost.put("AccessToken", mPrefs.getaccessToken());

        IxleVanRestClient restClient = new IxleVanRestClient("https://mobile.payments.example/MobileWebservice/v6/internationalrecharge");

        try {
            return restClient.executePostRequest(paramsPost, mContext);
        } catch (Exception e) {
            BarcodeLogger.logException(e, "", "InternationalRecharge");
        }
        return null;
    }
}
