/*
 * Asks the server for the status of an earlier voucher purchase, identified by product_id and
 * device_tran_id, and reports the result to an onQueryingTransaction callback. The device's IMSI
 * and IMEI are read once from TelephonyManager in the constructor and sent with the agent id and
 * access token. Unlike the recharge tasks, this one sends the request without a connectivity
 * check. A "200" ResponseCode leads to the success callback with ResponseDetail, and everything
 * else leads to the failure callback.
 */
package com.IxleVan.basemodules.Airtime.threads;

import logging.AppLogger;

import logging.BarcodeLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.IxleVan.basemodules.Airtime.interfaces.onQueryingTransaction;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForQueryTransaction extends AsyncTask<Void, Integer, String> {

    /**
     * imsi and imei start as "" so the request still carries these fields when reading them throws
     * a SecurityException.
     */
    private String product_id, device_tran_id, imsi = "", imei = "", mResponse = "", mResponseCode = "";
    Context mContext;
    private IxleVanProgressDialog dialog;
    private onQueryingTransaction onQueryingTransaction;
    protected Prefs mPrefs;

    public AsyncTaskForQueryTransaction(Context context, String product_id, String device_tran_id, onQueryingTransaction onQueryingTransaction) {
        mContext = context;
        this.product_id = product_id;
        this.device_tran_id = device_tran_id;
        this.onQueryingTransaction = onQueryingTransaction;
        mPrefs = new Prefs(mContext);
        // Reading device identifiers needs phone-state permission. Without it a SecurityException
        // is logged and the defaults stay.
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
            imei = tm.getDeviceId();

        } catch (SecurityException e) {
            AppLogger.d("TaskForQuery", "" + e);
        }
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
            // The dialog is shown without a null-context check, and only
            // Resources.NotFoundException is caught here.
            showLoadingUI();
        } catch (Resources.NotFoundException e) {
            AppLogger.d("TaskForQuery", "" + e);
        }
    }

    @Override
    public String doInBackground(Void... params) {

        String response = restBodyForQueryTransaction();

        if (response != null) {
            if (response.length() > 0) {
                try {
                    // ResponseDetail is parsed before ResponseCode. A reply missing ResponseDetail
                    // therefore throws before the code is read, mResponseCode stays "", and the
                    // failure callback is used.
                    mResponse = new JSONObject(response).getString("ResponseDetail");
                    mResponseCode = new JSONObject(response).getString("ResponseCode");

                } catch (JSONException e) {
                    AppLogger.d("TaskForQuery", "" + e);
                }
            }
        } else {
            // mResponseCode is already "" here, so a null reply produces
            // afterQueryingTransactionFailure("", "").
            mResponse = "";
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // The dialog is hidden only when the context is a live Activity and a dialog was
            // created.
            if (!((Activity) mContext).isFinishing() && dialog != null) {
                hideLoadingUI();
            }
        } catch (Exception e) {
            BarcodeLogger.logException(e, "", "TaskForQuery");
        }
        // The callback sits in its own try block, so an error while hiding the dialog does not
        // stop it from being delivered.
        try {
            if (mResponseCode != null && mResponseCode.equalsIgnoreCase("200")) {
                onQueryingTransaction.afterQueryingTransactionSuccess(mResponse);
            } else {
                onQueryingTransaction.afterQueryingTransactionFailure(mResponseCode, mResponse);
            }
        } catch (Exception e) {
            BarcodeLogger.logException(e, "", "TaskForQuery");
        }

    }

    /**
     * Builds the query form from prefs, the device ids and the caller's ids, then posts it. It
     * returns the reply text, or null when the post throws.
     */
    private String restBodyForQueryTransaction() {

        HashMap<String, String> paramsPost = new HashMap<String, String>();

        paramsPost.put("qagentid", mPrefs.getQAgentId());
        paramsPost.put("imei", imei);
        paramsPost.put("imsi", imsi);
        paramsPost.put("product_id", product_id);
        paramsPost.put("device_tran_id", device_tran_id);
        paramsPost.put("appVersion", CommonHelper.getAppVersion(mContext));
        paramsPost.put("AccessToken", mPrefs.getaccessToken());

        IxleVanRestClient restClient = new IxleVanRestClient("https://mobile.payments.example/MobileWebservice/v6/voucherpurchase");

        try {
            return restClient.executePostRequest(paramsPost, mContext);
        } catch (Exception e) {
            BarcodeLogger.logException(e, "", "TaskForQuery");
        }
        return null;
    }
}
