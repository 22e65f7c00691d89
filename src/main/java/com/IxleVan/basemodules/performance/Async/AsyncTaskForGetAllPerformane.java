/*
 * Fetches performance records from the remote service off the main thread and hands them to an
 * InterfaceGetPerformance callback. The constructor builds the request parameters from Prefs and
 * the app version. onPreExecute shows a progress dialog, and doInBackground posts the parameters,
 * then reads ResponseCode and ResponseDetail and parses the records with GetTimeParser.
 * onPostExecute hides the dialog and calls the success callback with a non-empty list, or
 * otherwise the fail callback with the saved code and detail.
 */
package com.IxleVan.basemodules.performance.Async;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.performance.Interfaces.InterfaceGetPerformance;
import com.IxleVan.basemodules.performance.parser.GetTimeParser;
import com.IxleVan.basemodules.performance.setget.GetAirtimeSetget;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AsyncTaskForGetAllPerformane extends AsyncTask<Void, Void, Void> {

    private IxleVanProgressDialog dialog;

    private Context mContext;
    /**
     * Filled once in the constructor, so the agent id and token are those stored when the task is
     * created, not when it runs.
     */
    private HashMap<String, String> hmap = new HashMap<>();
    private InterfaceGetPerformance mGetPerformance;
    /**
     * Starts empty, so if the request or parsing throws, onPostExecute sees an empty list and
     * takes the fail path.
     */
    private ArrayList<GetAirtimeSetget> arrayList = new ArrayList<>();

    /**
     * Stays empty if the request throws before the JSON is read, so the fail callback then
     * receives empty strings.
     */
    private String mResponseCode = "";
    private String mResponseDetails = "";
    private Prefs prefs;

    public AsyncTaskForGetAllPerformane(Context ctx, InterfaceGetPerformance mGetPerformance) {
        this.mContext = ctx;
        this.mGetPerformance = mGetPerformance;

        prefs = new Prefs(ctx);
        hmap.put("qagentid", prefs.getQAgentId());
        hmap.put("appVersion", CommonHelper.getAppVersion(ctx));
        hmap.put("AccessToken", prefs.getaccessToken());
    }


    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    private void showLoadingUI() {

        dialog = new IxleVanProgressDialog();
        dialog.showProgress(mContext);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // With no context no dialog is created, and dialog stays null for onPostExecute's
            // check.
            if (null == mContext)
                return;
            showLoadingUI();
        } catch (Exception e) {
            AppLogger.d(this.getClass().getName(), e.toString());
        }
    }

    @Override
    public Void doInBackground(Void... voids) {

        IxleVanRestClient client = new IxleVanRestClient("https://mobile.example/MobileWebservice/v6/performancev2");
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("qagentid", prefs.getQAgentId());

            String response = client.executePostRequest(hmap, mContext);
            mResponseCode = new JSONObject(response).getString("ResponseCode");
            mResponseDetails = new JSONObject(response).getString("ResponseDetail");

            // Parsed separately from the code fields, so a response whose records yield an empty
            // list is reported as a failure whatever its ResponseCode says.
            arrayList = new GetTimeParser().getAirTime(response);


        } catch (Exception ex) {
            AppLogger.d(this.getClass().getName(), ex.toString());
        }


        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        try {

            // The context must be an Activity; any other type makes the cast throw, which is
            // caught below so neither callback runs.
            if (!((Activity) mContext).isFinishing() && dialog != null) {
                hideLoadingUI();
            }

            // The outcome is chosen only by whether records were parsed, not by the response code.
            if (!arrayList.isEmpty()) {
                mGetPerformance.onperformanceSuccess(arrayList);
            } else {
                mGetPerformance.onperformanceFail(mResponseCode, mResponseDetails);
            }
        } catch (Exception ex) {
            AppLogger.d(this.getClass().getName(), ex.toString());
        }
    }
}
