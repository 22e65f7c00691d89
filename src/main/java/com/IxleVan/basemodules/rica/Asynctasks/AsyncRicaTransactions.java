/*
 * Fetches a transaction list for the logged-in agent from an endpoint whose last path segment
 * comes from the caller, then hands the parsed list to an onGettingLastTenTransaction callback.
 * doInBackground posts the agent id, app version and access token, then stores ResponseDetail and
 * ResponseCode. It parses the list through LastTenTransactionsParser only when the detail is
 * "success". onPostExecute calls the success callback only when the code is "200" and the detail
 * is "success"; every other case calls the failure callback with the stored code and detail. No
 * progress UI is shown.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import errors.ErrorLogger;

import app.callbacks.ExceptionLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface.onGettingLastTenTransaction;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser.LastTenTransactionsParser;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser.LastTenTransactionsSetGet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncRicaTransactions extends AsyncTask<Void, Integer, String> {

    private Context mContext;
    private Prefs mPrefs;
    private String mResponse = "";
    private String mResponseCode = "";
    private onGettingLastTenTransaction mOnGettingLastTenTransaction;
    private ArrayList<LastTenTransactionsSetGet> arrLastTenTransactions;
    /**
     * Path segment from the caller, appended to the fixed base address in
     * restBodyForLastTenTransaction.
     */
    private String transactionURL;

    public AsyncRicaTransactions(Context context, String transactionLink, onGettingLastTenTransaction onGetting) {
        this.mContext = context;
        this.mOnGettingLastTenTransaction = onGetting;
        mPrefs = new Prefs(context);
        this.transactionURL = transactionLink;

    }

    /**
     * Requests the transactions from the server.
     */
    private String restBodyForLastTenTransaction() {

        // The final address is the base path followed directly by transactionURL, with no
        // separator added.
        String URL = "https://mobile.service.example/AppWebservice/v6/" + transactionURL;

        IxleVanRestClient ixleVanRestClient = new IxleVanRestClient(URL);
        HashMap<String, String> mapLogin = new HashMap<String, String>();
        mapLogin.put("qagentid", mPrefs.getQAgentId());
        mapLogin.put("appVersion", CommonHelper.getAppVersion(mContext));
        mapLogin.put("AccessToken", mPrefs.getaccessToken());

        // Stays null when the POST throws, and doInBackground treats that as no reply.
        String response = null;
        try {
            response = ixleVanRestClient.executePostRequest(mapLogin, mContext);
            mapLogin.toString();
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("Exception "), "");
        }
        return response;
    }

    @Override
    public void onPreExecute() {

        super.onPreExecute();

    }

    @Override
    public String doInBackground(Void... params) {
        String response = restBodyForLastTenTransaction();
        // With no reply, mResponse and mResponseCode keep "", so onPostExecute reports failure
        // with empty values.
        if (response == null) return null;
        if (response.length() > 0) {
            try {
                // getString throws when a key is missing. Then the catch leaves mResponseCode at
                // "" and the task reports failure.
                mResponse = new JSONObject(response).getString("ResponseDetail");
                mResponseCode = new JSONObject(response).getString("ResponseCode");

                if (mResponse != null && !mResponse.equalsIgnoreCase("")) {
                    // The match is case-insensitive, so "Success" also triggers parsing. Otherwise
                    // arrLastTenTransactions stays null.
                    if (mResponse.equalsIgnoreCase("success"))
                        arrLastTenTransactions = LastTenTransactionsParser.getAllParsedLastTenTransactions(response);
                }
            } catch (JSONException e) {
                ErrorLogger.log(e, new StringBuilder("doInBackground "), "");
            }
        } else {
            mResponse = "";
        }
        // The result is always null; outcomes travel through the fields to onPostExecute.
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // The failure callback receives the code and detail as parsed, or "" for either one
            // that was never set.
            if (mResponseCode != null && mResponseCode.equalsIgnoreCase("200")) {
                if (mResponse.equalsIgnoreCase("success")) {
                    mOnGettingLastTenTransaction.afterGettingLastTenTransactionSuccess(arrLastTenTransactions);
                } else {
                    mOnGettingLastTenTransaction.afterGettingLastTenTransactionFailed(mResponseCode, mResponse);
                }

            } else {
                mOnGettingLastTenTransaction.afterGettingLastTenTransactionFailed(mResponseCode, mResponse);
            }

        } catch (Exception e) {
            // Exceptions thrown by the callbacks are also caught and logged here.
            ExceptionLogger.log(e, new StringBuilder("onPostExecute "), "");
        }

    }

}
