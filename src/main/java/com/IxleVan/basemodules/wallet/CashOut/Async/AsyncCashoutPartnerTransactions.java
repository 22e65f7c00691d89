/*
 * Posts the agent id, app version and access token on a background thread to a URL made of a fixed
 * service base plus the path given to the constructor. It then reports a parsed transaction list
 * or a failure to the callback on the main thread. doInBackground stores ResponseDetail and
 * ResponseCode in fields, and onPostExecute reads them afterwards, so those fields carry the
 * result between the two threads. Success needs both a code of "200" and a detail of "success".
 */
package com.IxleVan.basemodules.wallet.CashOut.Async;

import logging.AppLogger;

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

public class AsyncCashoutPartnerTransactions extends AsyncTask<Void, Integer, String> {
    private String mResponse;
    private String mResponseCode;
    private String transactionURL;
    private Context mContext;
    protected Prefs mPrefs;
    private ArrayList<LastTenTransactionsSetGet> arrLastTenTransactions;
    private onGettingLastTenTransaction mOnGettingLastTenTransaction;

    public AsyncCashoutPartnerTransactions(Context context, String transactionUrl, onGettingLastTenTransaction onGettingLastTenTransaction) {
        this.mContext = context;
        this.mOnGettingLastTenTransaction = onGettingLastTenTransaction;
        mPrefs = new Prefs(context);
        this.transactionURL = transactionUrl;
    }

    /**
     * Sends the three values as a POST form. Any exception is logged and the empty string is
     * returned, so doInBackground handles a failed call the same way as an empty reply.
     */
    private String restBodyForLastTenTransaction() {

        String restUrl = "https://api.wallet.example/Webservice/v6/" + transactionURL;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("qagentid", mPrefs.getQAgentId());
        map.put("appVersion", CommonHelper.getAppVersion(mContext));
        map.put("AccessToken", mPrefs.getaccessToken());

        IxleVanRestClient sampleApiRestClient = new IxleVanRestClient(restUrl);
        String strResponse = "";
        try {
            HashMap<String, String> headerparam = new HashMap<String, String>();
            headerparam.put("qagentid", mPrefs.getQAgentId());
            strResponse = sampleApiRestClient.executePostRequest(map, mContext);


        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
        return strResponse;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(Void... voids) {
        JSONObject jsonObject = null;
        String strResponse = restBodyForLastTenTransaction();
        try {

            // A null or empty reply sets mResponse to "" and leaves mResponseCode null, which
            // sends onPostExecute down the failure branch with a null code.
            if (strResponse != null && strResponse.length() > 0) {
                jsonObject = new JSONObject(strResponse);

                // getString throws JSONException when a key is absent. If ResponseDetail is
                // missing, both fields stay null; if only ResponseCode is missing, the detail is
                // set and the code stays null.
                mResponse = jsonObject.getString("ResponseDetail");
                mResponseCode = new JSONObject(strResponse).getString("ResponseCode");

                if (mResponse != null && !mResponse.equalsIgnoreCase("")) {
                    // The list is parsed only when the detail equals "success", ignoring case.
                    // Otherwise arrLastTenTransactions stays null.
                    if (mResponse.equalsIgnoreCase("success")) {
                        arrLastTenTransactions = LastTenTransactionsParser.getAllParsedLastTenTransactions(strResponse);
                    }
                }

            } else {
                mResponse = "";

            }

        } catch (JSONException e) {
            AppLogger.d(getClass().getName(), e.toString());
        }

        // The task result is unused; everything is passed through the fields set above.
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // For example, code "200" with detail "Invalid token" goes to the failed callback with
            // both values. Code "200" with detail "SUCCESS" delivers the list.
            if (mResponseCode != null && mResponseCode.equalsIgnoreCase("200")) {
                if (mResponse.equalsIgnoreCase("success")) {
                    mOnGettingLastTenTransaction.afterGettingLastTenTransactionSuccess(arrLastTenTransactions);
                } else {
                    mOnGettingLastTenTransaction.afterGettingLastTenTransactionFailed(mResponseCode, mResponse);
                }
            } else {
                // Also reached when the code is null because the reply was empty or not valid
                // JSON. An exception thrown by either callback is caught and logged below.
                mOnGettingLastTenTransaction.afterGettingLastTenTransactionFailed(mResponseCode, mResponse);
            }
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }

    }
}
