/*
 * Checks a SIM serial against a web service on a background thread and shows a progress dialog
 * while it runs. The result goes to a VerifySimSerial listener: success carries a boolean verdict
 * and the network name, failure carries the response code and detail.
 * AppData.isSimSerialTaskRunning is set when the task is built and cleared either when it finishes
 * or, after cancellation, through a cleanup posted to the main thread. Parsed values are passed
 * from doInBackground to onPostExecute through fields, not through the return value.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import errors.ErrorLogger;

import app.callbacks.ExceptionLogger;

import runnables.CancelCleanupRunnable;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.rica.Interfaces.VerifySimSerial;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForVerifySimSerial extends AsyncTask<Void, Integer, String> {

    private String mResponse = "";
    private String mResponseCode = "";
    /**
     * Only network gets an initial value: it starts as "" and keeps that value if the reply has an
     * empty ResponseDetail or the parse fails.
     */
    private String simserial, network = "";
    private VerifySimSerial mVerifySimSerial;
    private boolean stat = false;
    Context mContext;

    protected Prefs mPrefs;
    private IxleVanProgressDialog dialog;

    public AsyncTaskForVerifySimSerial(final Context context, final String simserial, VerifySimSerial mVerifySimSerial) {
        this.mContext = context;
        this.simserial = simserial;
        this.mVerifySimSerial = mVerifySimSerial;
        mPrefs = new Prefs(context);
        // The flag is raised in the constructor, not in onPreExecute, so it is already true before
        // execute is called.
        AppData.isSimSerialTaskRunning = true;
        dialog = new IxleVanProgressDialog();
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    private String restBodyForToCheckUser() {

        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("qagentid", mPrefs.getQAgentId());
        postParam.put("simserial", simserial);
        postParam.put("appVersion", CommonHelper.getAppVersion(mContext));
        postParam.put("AccessToken", mPrefs.getaccessToken());

        IxleVanRestClient client = new IxleVanRestClient("https://service.example/MobileWebservice/v6/verifysimserial");

        try {
            return client.executePostRequest(postParam, mContext);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("restBodyForToCheckUser "), "");
        }
        return null;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        // onCancelled can run without onPostExecute, so the cleanup is posted to a Handler on the
        // context's main looper.
        Handler handler = new Handler(mContext.getMainLooper());

        // hides the progress and clears the running flag on the main thread
        handler.post(new CancelCleanupRunnable(this, 2));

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
        // A null body leaves mResponseCode at "", so the failure callback runs.
        String result = restBodyForToCheckUser();
        if (result == null)
            return null;

        try {
            mResponse = new JSONObject(result).getString("ResponseDetail");
            mResponseCode = new JSONObject(result).getString("ResponseCode");

            if (mResponse != null && !mResponse.equalsIgnoreCase("")) {
                if (mResponse.equalsIgnoreCase("TRUE")) {
                    stat = true;
                    // stat is assigned before network is read. If network is missing, the
                    // JSONException leaves stat true while network stays "".
                    network = new JSONObject(result).getString("network");
                } else {
                    stat = false;
                    network = new JSONObject(result).getString("network");
                }
            }
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("JSONException "), "");
        }
        return null;
    }

    @Override
    public void onPostExecute(final String result) {
        super.onPostExecute(result);

        // The Activity cast and both callbacks sit inside this try. An exception is therefore
        // logged instead of stopping the flag reset below.
        try {
            if (!((Activity) mContext).isFinishing() && dialog != null) {
                hideLoadingUI();
            }

            if (mResponseCode != null && mResponseCode.equalsIgnoreCase("200"))
                mVerifySimSerial.onVerifySimSerialSuccess(stat, network);
            else
                mVerifySimSerial.onVerifySimSerialFailure(mResponseCode, mResponse);

        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("onPostExecute "), "");
        }
        // Runs whatever happened in the try block, so a finished task always clears the running
        // flag.
        AppData.isSimSerialTaskRunning = false;
    }

    /**
     * Static entry point that forwards to the private cleanupAfterCancel.
     */
    public static void runCancelCleanup(AsyncTaskForVerifySimSerial instance){
        instance.cleanupAfterCancel();
    }

    /**
     * Does the same dialog and flag cleanup as onPostExecute, but calls no listener.
     */
    private void cleanupAfterCancel(){
        if (!((Activity) mContext).isFinishing() && dialog != null) {
            hideLoadingUI();
        }
        AppData.isSimSerialTaskRunning = false;
    }
}
