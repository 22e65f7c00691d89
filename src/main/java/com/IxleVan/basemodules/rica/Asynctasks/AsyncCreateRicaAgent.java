/*
 * Creates a new agent on the server from form data and reports the result to the caller and the
 * user. The caller must call setValues before execute(), because doInBackground posts the map that
 * setValues builds. onPreExecute shows a progress dialog. doInBackground copies ResponseCode,
 * ResponseDetail, NQAgentId and AccessToken from the JSON reply into fields, and onPostExecute
 * reads those fields on the UI thread. A "201" code stores the returned agent id and token in
 * Prefs and calls afterCreatingRicaAgentSuccess; any other non-empty code shows an error toast and
 * sends a "Fail" analytics event. The context is cast to Activity and AppCompatActivity, so it
 * must be one.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import app.callbacks.ExceptionLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.rica.Interfaces.onCreatingRicaAgent;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class AsyncCreateRicaAgent extends AsyncTask<Void, Void, Void> {
    private Context context;
    private Prefs prefs;
    private IxleVanProgressDialog dialog;

    /**
     * Request body for the POST; it stays null until setValues runs.
     */
    private HashMap<String, String> map;
    /**
     * The response fields start as "" so that onPostExecute sees an empty code when the request
     * returns null or throws before parsing.
     */
    private String responseString = "";
    /**
     * Set only when identification is "2"; it is sent as the expiryDate request field.
     */
    String expiryDate;
    //response codes
    private String responseCode = "";
    private String responseDetails = "";
    private String NQAgentId = "";
    private String NQAgentAccessToken = "";

    // Interface
    private onCreatingRicaAgent onCreatingRicaAgent;

    /**
     * Only builds helpers here; no network work starts until execute().
     */
    public AsyncCreateRicaAgent(Context context, onCreatingRicaAgent onCreatingRicaAgent) {
        this.context = context;
        this.onCreatingRicaAgent = onCreatingRicaAgent;
        prefs = new Prefs(context);
        dialog = new IxleVanProgressDialog();
    }

    // hides loading UI if needed
    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    // shows loading UI if needed
    private void showLoadingUI() {
        if (context == null) return;
        dialog.showProgress(context);
    }


    @Override
    public void onPreExecute() {
        showLoadingUI();
        super.onPreExecute();
    }

    /**
     * Builds the POST body from the arguments and adds values from Prefs and AppData: qmsisdn,
     * AccessToken, app version and the last stored device latitude and longitude, which are
     * converted with String.valueOf. identification must be non-null because equals is called on
     * it below.
     */
    public void setValues(String msisdn, String firstname, String surname, String identification, String idNumber,
                          String streetNumber, String streetName, String suburb, String city, String postalCode,
                          String nationality, String province, String country, String alternativeMsisdn) {

        map = new HashMap<String, String>();
        map.put("qmsisdn", prefs.getMSISDN());
        map.put("msisdn", msisdn);
        map.put("firstname", firstname);
        map.put("surname", surname);
        map.put("identification", identification);
        map.put("idNumber", idNumber);
        map.put("streetNumber", streetNumber);
        map.put("streetName", streetName);
        map.put("country", country);
        map.put("suburb", suburb);
        map.put("city", city);
        map.put("postalCode", postalCode);
        map.put("appVersion", CommonHelper.getAppVersion(context));
        map.put("AccessToken", prefs.getaccessToken());
        map.put("nationality", nationality);
        map.put("province", province);
        map.put("latitude", String.valueOf(AppData.deviceLatittude));
        map.put("longitude", String.valueOf(AppData.deviceLongitude));
        map.put("alternativeContact", alternativeMsisdn);


        // Only identification "2" gets an expiryDate, built as year-month-day from the values
        // stored in Prefs. Single-digit month and day are zero-padded, so month 3 and day 12 give
        // year-03-12.
        if (identification.equals("2")) {

            String month = String.valueOf(prefs.getSelectedMonth());
            String day = String.valueOf(prefs.getSelectedDay());

            if (month.length() == 1)
                month = "0" + month;

            if (day.length() == 1)
                day = "0" + day;

            expiryDate = prefs.getSelectedYear() + "-" + month + "-" +  day;
            map.put("expiryDate", expiryDate);
        }

    }

    @Override
    public Void doInBackground(Void... strings) {
        // A new client is created on each run; the map from setValues is the whole request body.
        IxleVanRestClient client = new IxleVanRestClient("https://api.service.example/api/v1/createagent");
        try {
            // A null reply skips parsing and leaves every response field at "".
            responseString = client.executePostRequest(map,context);
            if (responseString != null) {

                // optString returns "" for absent keys, so a reply missing any of the four keys
                // does not throw here.
                JSONObject jObjResult = new JSONObject(responseString);
                responseCode = jObjResult.optString("ResponseCode");
                responseDetails = jObjResult.optString("ResponseDetail");
                NQAgentId = jObjResult.optString("NQAgentId");
                NQAgentAccessToken = jObjResult.optString("AccessToken");

                //sending qagentid to google analytics
                Tracker mTracker = Helper.getTracker(((AppCompatActivity) context).getApplication());
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(context.getResources().getString(R.string.analytics_category_create_rica_agent))
                        .setAction("Success")
                        .setLabel(new Prefs(context).getQAgentId())
                        .setCustomDimension(8, NQAgentId)
                        .setCustomDimension(9, map.get("msisdn"))
                        .build());
            }

        } catch (Exception e) {
            // Any exception is logged and swallowed, including JSON, network and cast failures.
            // Fields assigned before the failure keep their values.
            ExceptionLogger.log(e, new StringBuilder("doInBackground "), "");
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The dialog is hidden only while the activity is not finishing.
        if (!((Activity) context).isFinishing()) hideLoadingUI();

        // An empty code means no reply was parsed, so only the connection-refused check below
        // applies.
        if (responseCode != null && !responseCode.equalsIgnoreCase("")) {

            if (responseCode.equals("201")){
                // Only non-empty returned values overwrite the stored agent id and token.
                if (NQAgentId !=null && NQAgentId.length()>0) prefs.setNQAgentId(NQAgentId);
                if (NQAgentAccessToken !=null && NQAgentAccessToken.length()>0) prefs.setNQAgentAccessToken(NQAgentAccessToken);
                onCreatingRicaAgent.afterCreatingRicaAgentSuccess();
                Toast.makeText(context, ((Activity) context).getResources().getString(R.string.toast_rica_agent_created), Toast.LENGTH_SHORT).show();

            }
            else{

                // errorMessage is computed for the analytics dimension. The toast prefers the
                // server's ResponseDetail and falls back to the ErrorCodes message only when the
                // detail is empty.
                ErrorCodes errorCodes=new ErrorCodes();
                String errorMessage=errorCodes.getErrorMessage(responseCode,responseDetails);


                if (!responseDetails.isEmpty()) AppData.showToast(responseDetails, context);
                else AppData.showToast(errorCodes.getErrorMessage(responseCode,responseDetails), context);

                //sending qagentid to google analytics
                Tracker mTracker = Helper.getTracker(((AppCompatActivity) context).getApplication());
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(context.getResources().getString(R.string.analytics_category_create_rica_agent))
                        .setAction("Fail")
                        .setLabel(new Prefs(context).getQAgentId())
                        .setCustomDimension(2, errorMessage)
                        .setCustomDimension(9, map.get("msisdn"))
                        .build());
            }

            // if no response from server
        } else {
            // Shared AppData flag. Clearing it here makes the refusal toast show once for each
            // time the flag is set.
            if (AppData.httpConnectionRefused) {
                AppData.httpConnectionRefused = false;
                AppData.showToast(context.getResources().getString(R.string.connection_refused), context);
            }
        }
    }
}
