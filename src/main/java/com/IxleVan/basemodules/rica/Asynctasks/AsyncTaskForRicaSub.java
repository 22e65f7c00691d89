/*
 * Submits a SIM registration for a subscriber to the server and reports the result to a RicaSub
 * callback. The constructor captures the subscriber and address details, and onPreExecute shows a
 * progress dialog. If the device is online, doInBackground posts those details together with the
 * MSISDN, IMEI, IMSI, access token and agent id taken from Prefs. It reads ResponseDetail,
 * ResponseCode and an optional RicaMessage from the reply. onPostExecute hides the dialog and
 * calls onRicaSubSuccess with the detail and message when the code is "200"; otherwise it calls
 * onRicaSubFailure with the code and detail. The context is cast to Activity, so it must be one.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import errors.ErrorLogger;

import app.callbacks.ExceptionLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.rica.Interfaces.RicaSub;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForRicaSub extends AsyncTask<Void, Integer, String> {

    Context mContext;
    protected Prefs mPrefs;
    private String simserial;
    private String network;
    private String networkName;
    private String firstname;
    private String surname;
    private String identification;
    private String idNumber;
    private String nationality;
    private String streetNumber;
    private String streetName;
    private String suburb;
    private String city;
    private String postalCode;
    private String country;
    private String province;
    /**
     * The "" defaults make any path that gets no parsed reply end in onRicaSubFailure with an
     * empty code.
     */
    private String imsi = "", imei = "", mResponse = "", mResponseCode = "", mRicaMessaage = "";
    private IxleVanProgressDialog dialog;
    private String latitude, longitude;


    private RicaSub mRicaSub;

    /**
     * Arguments Id and Pass are stored as identification and idNumber. lati and longi arrive
     * already as strings and are sent unchanged.
     */
    public AsyncTaskForRicaSub(Context context, String simserial, String network, String networkName, String firstname, String surname, String Id, String Pass,
                               String nationality, String streetnumber, String streetname, String surburb,
                               String city, String postalcode, String country, String province, String lati,String longi, RicaSub onRicaSub) {

        this.mContext = context;
        this.simserial = simserial;
        this.network = network;
        this.networkName = networkName;
        this.firstname = firstname;
        this.surname = surname;

        this.identification = Id;
        this.idNumber = Pass;
        this.nationality = nationality;
        this.streetNumber = streetnumber;
        this.streetName = streetname;

        this.suburb = surburb;
        this.city = city;
        this.postalCode = postalcode;
        this.country = country;
        this.province = province;
        latitude = lati;
        longitude = longi;
        mRicaSub = onRicaSub;

        mPrefs = new Prefs(context);

        dialog = new IxleVanProgressDialog();

    }

    // hides loading UI if needed
    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    /**
     * Submits the RICA registration of the SIM to the server.
     */
    private String restBodyForToCheckUser() {
        // The body mixes constructor values with ones read from Prefs at request time: msisdn,
        // imei, imsi, AccessToken and qagentid.
        String URL = "https://mobile.service.example/AppWebservice/v6/ricasub";

        HashMap<String, String> mapLogin = new HashMap<>();
        // IMEI and IMSI are also kept in fields, although only the request map uses them.
        imei = mPrefs.getIMEI();
        imsi = mPrefs.getIMSI();

        mapLogin.put("simserial", simserial);
        mapLogin.put("network", network);
        mapLogin.put("msisdn", mPrefs.getMSISDN());
        mapLogin.put("firstname", firstname);
        mapLogin.put("surname", surname);
        mapLogin.put("identification", identification);
        mapLogin.put("idNumber", idNumber);
        mapLogin.put("nationality", nationality);
        mapLogin.put("streetNumber", streetNumber);
        mapLogin.put("streetName", streetName);
        mapLogin.put("suburb", suburb);
        mapLogin.put("city", city);
        mapLogin.put("postalCode", postalCode);
        mapLogin.put("country", country);
        mapLogin.put("imsi", imsi);
        mapLogin.put("imei", imei);
        mapLogin.put("appVersion", CommonHelper.getAppVersion(mContext));
        mapLogin.put("province", province);
        mapLogin.put("AccessToken", mPrefs.getaccessToken());
        mapLogin.put("qagentid", mPrefs.getQAgentId());
        mapLogin.put("latitude", latitude);
        mapLogin.put("longitude", longitude);

        IxleVanRestClient ixleVanRestClient = new IxleVanRestClient(URL);
        // Stays null when the POST throws, and doInBackground then returns without touching the
        // response fields.
        String response = null;
        try {
            //POST a request.
            response = ixleVanRestClient.executePostRequest(mapLogin, mContext);

        } catch (Exception e) {
        ExceptionLogger.log(e, new StringBuilder("executePostRequest "), "");
        }
        return response;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        showLoadingUI();
    }

    @Override
    public String doInBackground(Void... params) {
        // Offline skips the request entirely, so mResponseCode stays "" and the failure callback
        // runs.
        if (FlieldsValidationHelper.isOnline(mContext)) {
            String response = restBodyForToCheckUser();
            if (response == null) return null;
            if (response.length() > 0) {
                try {
                    mResponse = new JSONObject(response).getString("ResponseDetail");
                    // Each read parses the reply again. A missing ResponseDetail or ResponseCode
                    // throws and leaves the later fields unset.
                    mResponseCode = new JSONObject(response).getString("ResponseCode");

                    // RicaMessage is optional; when absent, mRicaMessaage stays "" and success
                    // receives an empty message.
                    if ((new JSONObject(response).has("RicaMessage")))
                        mRicaMessaage = new JSONObject(response).getString("RicaMessage");

                } catch (JSONException e) {
                    ErrorLogger.log(e, new StringBuilder("JSONException "), "");
                }
            }
        } else {
            mResponse = "";
        }

        return null;
    }

    // shows loading UI if needed
    private void showLoadingUI() {
        if (mContext == null) return;
        dialog.showProgress(mContext);
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // progress
        if (dialog != null && !((Activity) mContext).isFinishing()) hideLoadingUI();

        // This is an exact string match. mResponseCode cannot be null, because it starts as "" and
        // getString does not return null.
        if (mResponseCode.equals("200")) {
            mRicaSub.onRicaSubSuccess(mResponse, mRicaMessaage);
        } else {
            mRicaSub.onRicaSubFailure(mResponseCode, mResponse);
        }
    }
}
