/*
 * Fetches the agent's RICA status records from the server and passes them to an
 * onGettingRicaStatus callback. doInBackground posts the app version, access token and agent id.
 * It reads ResponseDetail and ResponseCode, and when the detail is "success" it turns each element
 * of the "Transaction" array into a RicaStatusSetGet holding simserial, isSuccessful and
 * ricad_date. onPostExecute calls onGettingRicaStatusSuccess with the list only when the code is
 * "200" and the detail is "success"; every other case calls onGettingRicaStatusFaillure with the
 * code and detail. No progress UI is shown.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import errors.ErrorLogger;

import app.callbacks.ExceptionLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForGetRicaStatus extends AsyncTask<Void, Integer, String> {

    private Context mContext;
    protected Prefs mPrefs;
    private String mResponse = "";
    private String mResponseCode = "";
    private onGettingRicaStatus mOnGettingRicaStatus;
    /**
     * Created only on a "success" detail; it stays null otherwise.
     */
    private ArrayList<RicaStatusSetGet> mArrRicaD;


    public AsyncTaskForGetRicaStatus(Context context, onGettingRicaStatus onGettingRicaStatus) {
        this.mContext = context;
        this.mOnGettingRicaStatus = onGettingRicaStatus;
        mPrefs = new Prefs(context);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Requests the RICA status list from the server.
     */
    private String restBodyForLogin() {

        String URL = "https://mobile.service.example/AppWebservice/v6/ricastatus";


        HashMap<String, String> mapLogin = new HashMap<>();
        mapLogin.put("appVersion", CommonHelper.getAppVersion(mContext));
        mapLogin.put("AccessToken", mPrefs.getaccessToken());
        mapLogin.put("qagentid", mPrefs.getQAgentId());

        IxleVanRestClient ixleVanRestClient = new IxleVanRestClient(URL);
        // Stays null when the POST throws, which doInBackground treats as no reply.
        String response = null;
        try {
            //POST a request.
            response = ixleVanRestClient.executePostRequest(mapLogin, mContext);

        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("executePostRequest "), "Exception ");
        }
        return response;
    }

    @Override
    public String doInBackground(Void... params) {
        String response = restBodyForLogin();
        // With no reply, both response fields keep "", so the failure callback gets empty values.
        if (response == null) return null;
        if (response.length() > 0) {
            try {

                mResponse = new JSONObject(response).getString("ResponseDetail");
                // Code and detail are read before the array. If parsing fails later, the task can
                // still be dispatched as a success using whatever list exists.
                mResponseCode = new JSONObject(response).getString("ResponseCode");

                if (mResponse != null && !mResponse.equalsIgnoreCase("")) {

                    if (mResponse.equalsIgnoreCase("success")) {
                        // A missing "Transaction" key throws before the list is created, so
                        // mArrRicaD stays null.
                        JSONArray jsonMainKey = new JSONObject(response).getJSONArray("Transaction");

                        mArrRicaD = new ArrayList<>();
                        // Each element needs all three string keys. The first element missing one
                        // throws, which stops the loop and keeps only the entries added so far.
                        for (int i = 0; i < jsonMainKey.length(); i++) {
                            RicaStatusSetGet ricaStatusSetGet = new RicaStatusSetGet();
                            JSONObject jsonCountyOBJ = (JSONObject) jsonMainKey.get(i);
                            ricaStatusSetGet.setSimserial(jsonCountyOBJ.getString("simserial"));
                            ricaStatusSetGet.setIsSuccessful(jsonCountyOBJ.getString("isSuccessful"));
                            ricaStatusSetGet.setRicad_date(jsonCountyOBJ.getString("ricad_date"));

                            mArrRicaD.add(ricaStatusSetGet);

                        }


                    }

                }

            } catch (JSONException e) {
                ErrorLogger.log(e, new StringBuilder("JSONException "), "");
            }
        } else {
            mResponse = "";
        }

        // The return value is unused; onPostExecute works from the fields.
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // mResponse is compared case-insensitively here, matching the check in doInBackground.
            if (mResponseCode != null && mResponseCode.equalsIgnoreCase("200")) {
                if (mResponse.equalsIgnoreCase("success")) {
                    mOnGettingRicaStatus.onGettingRicaStatusSuccess(mArrRicaD);


                } else {
                    mOnGettingRicaStatus.onGettingRicaStatusFaillure(mResponseCode, mResponse);
                }

            } else {
                mOnGettingRicaStatus.onGettingRicaStatusFaillure(mResponseCode, mResponse);
            }
        } catch (Exception e) {
            // Exceptions from either callback are logged instead of reaching the main thread.
            ExceptionLogger.log(e, new StringBuilder("onPostExecute "), "");
        }


    }
}
