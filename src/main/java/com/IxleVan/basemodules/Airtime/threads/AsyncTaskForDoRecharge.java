/*
 * Runs an airtime recharge request off the UI thread. onPreExecute shows a progress dialog,
 * doInBackground posts the recharge form and parses the JSON reply, and onPostExecute hides the
 * dialog and reports to the OnRecharge callback. The parsed values live in fields that are written
 * on the background thread and read in onPostExecute, which AsyncTask runs after doInBackground
 * has finished. A ResponseCode of "200" counts as success. Every other outcome, such as being
 * offline, a null reply or a parse error, goes to onFailure with whatever code was set, which is
 * "" by default.
 */
package com.IxleVan.basemodules.Airtime.threads;

import logging.AppLogger;

import logging.BarcodeLogger;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.IxleVan.basemodules.Airtime.interfaces.OnRecharge;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForDoRecharge extends AsyncTask<Void, Integer, String> {

    Context mContext;
    /**
     * The result fields start as "" so onPostExecute can call equalsIgnoreCase on them even when
     * the background step never assigns them.
     */
    private String recipient, networkCode, amount, mResponseCode = "", responseDetail = "", balance = "";
    private IxleVanProgressDialog dialog;
    private OnRecharge onRecharge;
    protected Prefs mPrefs;

    public AsyncTaskForDoRecharge(Context context, String recipient, String networkCode, String amount, OnRecharge onRecharge) {
        mContext = context;
        this.recipient = recipient;
        this.networkCode = networkCode;
        this.amount = amount;
        mPrefs = new Prefs(mContext);
        this.onRecharge = onRecharge;
        dialog = new IxleVanProgressDialog();
    }

    private void showLoadingUI() {
        dialog.showProgress(mContext);
    }

    private void hideLoadingUI() {
        if (dialog != null)
            dialog.hideProgress();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // The dialog is shown only when a context exists, and a Resources.NotFoundException
            // from showing it is logged rather than thrown.
            if (mContext != null) {
                showLoadingUI();
            }
        } catch (Resources.NotFoundException e) {
            AppLogger.d("DoRecharge", "" + e);
        }
    }

    @Override
    public String doInBackground(Void... params) {
        // When offline, no request is sent and the fields stay "", so the callback receives
        // onFailure("", "").
        if (FlieldsValidationHelper.isOnline(mContext)) {
            String response = restBodyForDoRecharge();
            if (response != null) {
                if (response.length() > 0) {
                    try {
                        // Each getString throws JSONException when its key is missing, which
                        // leaves the values assigned so far. For example, {"ResponseCode":"200"}
                        // with no ResponseDetail leaves the code at "200", so onSuccess("") runs
                        // and no balance is stored.
                        mResponseCode = new JSONObject(response).getString("ResponseCode");
                        if (mResponseCode != null && !mResponseCode.equalsIgnoreCase("")) {
                            if (mResponseCode.equalsIgnoreCase("200")) {
                                responseDetail = new JSONObject(response).getString("ResponseDetail");
                                balance = new JSONObject(response).getString("balance");
                                // The stored balance is updated only on a "200" reply.
                                mPrefs.setBalance(balance);
                            }
                        }
                    } catch (JSONException e) {
                        AppLogger.d("DoRecharge", "" + e);
                    }
                }
            } else {
                mResponseCode = "";
            }
        }
        // The return value is always null, because results travel through the fields instead.
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            hideLoadingUI();
            if (mResponseCode.equalsIgnoreCase("200")) {
                onRecharge.onSuccess(responseDetail);
            } else
                onRecharge.onFailure(mResponseCode, responseDetail);
        } catch (Exception e) {
            // Exceptions thrown from the callback are logged here, not propagated.
            BarcodeLogger.logException(e, "", "DoRecharge");
        }
    }

    /**
     * Builds the form from prefs (agent id, access token), the constructor arguments and the
     * device coordinates held in AppData, and posts it. It returns the raw reply text, or null
     * when the post throws.
     */
    private String restBodyForDoRecharge() {

        HashMap<String, String> paramsPost = new HashMap<String, String>();

        paramsPost.put("qagentid", mPrefs.getQAgentId());
        paramsPost.put("recipient", recipient);
        paramsPost.put("amount", amount);
        paramsPost.put("network", networkCode);
        paramsPost.put("latitude", "" + AppData.deviceLatittude);
        paramsPost.put("longitude", "" + AppData.deviceLongitude);
        paramsPost.put("appVersion", CommonHelper.getAppVersion(mContext));
        paramsPost.put("AccessToken", mPrefs.getaccessToken());

        mPrefs.getMSISDN();

        IxleVanRestClient restClient = new IxleVanRestClient("https://api.payments.example/api/v1/airtime/localrecharge");

        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("qagentid", mPrefs.getQAgentId());
            param.put("recipient", recipient);
            param.put("amount", amount);
            // Only paramsPost is sent. A thrown exception falls through to return null, which
            // doInBackground treats as no reply.
            return restClient.executePostRequest(paramsPost, mContext);
        } catch (Exception e) {
            BarcodeLogger.logException(e, "", "DoRecharge");
        }
        return null;
    }
}
