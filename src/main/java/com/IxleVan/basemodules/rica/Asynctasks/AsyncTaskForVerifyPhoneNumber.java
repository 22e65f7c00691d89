/*
 * Sends a phone number to a verification web service on a background thread and shows a progress
 * dialog meanwhile. The request also carries the agent id and access token from Prefs and the app
 * version. doInBackground stores ResponseDetail and ResponseCode in fields instead of returning
 * them. onPostExecute then reads those fields on the main thread, hides the dialog and reports
 * success or failure to the onVerifyingPhoneNumber listener.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import errors.ErrorLogger;

import app.callbacks.ExceptionLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.rica.Interfaces.onVerifyingPhoneNumber;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForVerifyPhoneNumber extends AsyncTask<Void, Integer, String> {

    /**
     * Both start empty. If the request fails or the reply cannot be parsed, mResponseCode stays ""
     * and onPostExecute calls the failure callback with empty strings.
     */
    private String mResponse = "";
    private String mResponseCode = "";
    private String msisdn;
    /**
     * Becomes true only when ResponseDetail equals TRUE, ignoring case. It is the flag handed to
     * the success callback.
     */
    private boolean stat = false;
    private onVerifyingPhoneNumber onVerifyingPhoneNumber;

    Context mContext;

    protected Prefs mPrefs;

    private IxleVanProgressDialog dialog;

    public AsyncTaskForVerifyPhoneNumber(final Context context, final String msisdn, onVerifyingPhoneNumber onVerifyingPhoneNumber) {
        this.mContext = context;
        this.msisdn = msisdn;
        this.onVerifyingPhoneNumber = onVerifyingPhoneNumber;
        mPrefs = new Prefs(context);
        dialog = new IxleVanProgressDialog();
    }

    private void hideLoadingUI() {
        dialog.hideProgress();

    }

    /**
     * Returns the raw response body. If executePostRequest throws, the exception is logged, not
     * rethrown, and the result is null.
     */
    private String restBodyForVerifyPhoneNumber() {

        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("msisdn", msisdn);
        postParam.put("qagentid", mPrefs.getQAgentId());
        postParam.put("appVersion", CommonHelper.getAppVersion(mContext));
        postParam.put("AccessToken", mPrefs.getaccessToken());

        IxleVanRestClient client = new IxleVanRestClient("https://service.example/MobileWebservice/v6/verifymsisdn");

        try {
            return client.executePostRequest(postParam, mContext);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("restBodyForVerifyPhoneNumber  "), "");
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        showLoadingUI();
    }

    private void showLoadingUI() {

        if (mContext == null)
            return;

        dialog.showProgress(mContext);

    }


    @Override
    public String doInBackground(Void... params) {
        String result = restBodyForVerifyPhoneNumber();
        if (result == null)
            return null;
        if (result.length() > 0) {
            try {
                // getString throws JSONException when a key is missing. So if ResponseDetail is
                // absent, neither field is set.
                mResponse = new JSONObject(result).getString("ResponseDetail");
                mResponseCode = new JSONObject(result).getString("ResponseCode");

                if (mResponse != null && !mResponse.equalsIgnoreCase("")) {
                    if (mResponse.equalsIgnoreCase("TRUE")) {
                        stat = true;
                    }
                }
            } catch (JSONException e) {
                ErrorLogger.log(e, new StringBuilder("doInBackground  "), "");
            }
        } else {
            mResponse = "";
        }

        // Always returns null, because the outcome travels through mResponse, mResponseCode and
        // stat.
        return null;
    }

    @Override
    public void onPostExecute(final String result) {
        super.onPostExecute(result);

            // The cast means the task must be built with an Activity context. The dialog is hidden
            // only while that Activity is not finishing.
            if (!((Activity) mContext).isFinishing() && dialog != null) {
                hideLoadingUI();
            }

        // Only code 200 counts as success. For example, code 200 with detail FALSE calls the
        // success callback with false, while code 401 passes "401" and its detail to the failure
        // callback.
        if (mResponseCode != null && mResponseCode.equalsIgnoreCase("200"))
            onVerifyingPhoneNumber.afterVerifyingPhoneNumberSuccess(stat);
        else
            onVerifyingPhoneNumber.afterVerifyingPhoneNumberFailure(mResponseCode, mResponse);


    }
}
