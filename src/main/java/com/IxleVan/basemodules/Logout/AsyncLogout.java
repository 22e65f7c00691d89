/*
 * Sends a logout request in the background and reports the outcome to an OnLogout listener on the
 * main thread. The constructor copies the agent id and access token from Prefs into the request
 * parameters. onPreExecute shows a progress dialog, and doInBackground posts the parameters and
 * pulls ResponseCode and ResponseDetail from the JSON reply. onPostExecute then hides the dialog
 * and picks the callback.
 */
package com.IxleVan.basemodules.Logout;

import app.callbacks.ExceptionLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.SentryManager;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONObject;

public class AsyncLogout extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * Filled once in the constructor, so the values are those in Prefs at construction, not when
     * the task runs.
     */
    private HashMap<String, String> hhMap = new HashMap<>();
    private IxleVanProgressDialog dialog;
    String responseString = "";
    OnLogout onLogout;
    private String responseCode = "";
    private String responseDetails = "";


    public AsyncLogout(Context context, OnLogout onLogout) {
        this.context = context;
        this.onLogout = onLogout;
        Prefs prefs = new Prefs(context);
        dialog = new IxleVanProgressDialog();
        hhMap.put("qagentid", prefs.getQAgentId());
        hhMap.put("AccessToken", prefs.getaccessToken());

        SentryManager.clearOrganiser();
    }

    private void hideLoadingUI() {
        if (dialog != null)
            dialog.hideProgress();
    }

    private void showLoadingUI() {
        if (dialog != null && context != null) {
            dialog.showProgress(context);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        showLoadingUI();
    }

    @Override
    public Void doInBackground(Void... params) {
        IxleVanRestClient client = new IxleVanRestClient("https://api.shop.example/MobileWebservice/v6/logout");
        try {
            responseString = client.executePostRequest(hhMap, context);

            if (responseString != null) {
                if (responseString.trim().length() > 0) {
                    // optString gives an empty string when ResponseCode is absent, but getString
                    // throws when ResponseDetail is absent. That exception is caught below after
                    // responseCode is already set.
                    responseCode = new JSONObject(responseString).optString("ResponseCode");
                    responseDetails = new JSONObject(responseString).getString("ResponseDetail");

                }
            }
        } catch (final Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" "), "AsyncLogout");
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        hideLoadingUI();
        try {

            // Example: ResponseCode 200 calls success, while any other code, or the empty default
            // left by a failed request, calls onLogginOutFailure with the stored code and detail.
            if (responseCode != null && !responseCode.equalsIgnoreCase("")) {


                if (responseCode.equalsIgnoreCase("200")) {
                    onLogout.success();
                } else {
                    onLogout.onLogginOutFailure(responseCode, responseDetails);
                }


            } else {

                onLogout.onLogginOutFailure(responseCode, responseDetails);
            }


        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" "), "onPostExecute");
        }

    }
}
