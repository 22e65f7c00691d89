/*
 * Loads the current promotion for the dashboard. The constructor collects agent id, app version
 * and access token from Prefs. doInBackground posts them through IxleVanRestClient and parses the
 * JSON into a PromoImage. onPostExecute then runs on the main thread and calls onPromoReceived, or
 * onNoPromotions when the result is null. Building the PromoImage replaces the shared instance
 * held by PromoImage.
 */
package com.IxleVan.basemodules.dashboard.async;

import logging.AppLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.dashboard.entities.IDashboardPromoListener;
import com.IxleVan.basemodules.dashboard.entities.PromoImage;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description: Use this class to fetch data.
 */

public class AsyncDashboardPromotions extends AsyncTask<Void, Void, PromoImage> {

    private IDashboardPromoListener listener;
    private Context mContext;
    private Prefs prefs;
    /**
     * Post body parameters, read from Prefs once in the constructor.
     */
    private HashMap<String, String> hmap;
    private String mResponse = "";
    private String mResponseCode = "";
    private String mResponseDetails = "";

    public AsyncDashboardPromotions(Context context, IDashboardPromoListener listener) {
        this.mContext = context;
        this.listener = listener;

        prefs = new Prefs(context);
        hmap = new HashMap<>();
        hmap.put("qagentid", prefs.getQAgentId());
        hmap.put("appVersion", CommonHelper.getAppVersion(context));
        hmap.put("AccessToken", prefs.getaccessToken());
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public PromoImage doInBackground(Void... params) {
        IxleVanRestClient ixleVanRestClient = new IxleVanRestClient("https://mobile.example/MobileWebservice/v6/News/Promotions");
        PromoImage promo = null;
        try {
            // Blocking call, acceptable here because doInBackground runs on a worker thread.
            mResponse = ixleVanRestClient.executePostRequest(hmap, mContext);
            // A missing ResponseCode key throws JSONException, which the catch turns into a null
            // result.
            mResponseCode = new JSONObject(mResponse).getString("ResponseCode");
            // The response object must hold id, type and url; any missing key throws and yields no
            // promotion.
            JSONObject jsonObject = new JSONObject(mResponse).getJSONObject("response");
            // newInstance replaces the shared PromoImage and resets its static flags and
            // timestamp, even if a later setter then throws.
            promo = PromoImage.newInstance();
            promo.setId(jsonObject.getString("id"));
            // The JSON type field is stored as the promo's action.
            promo.setAction(jsonObject.getString("type"));
            promo.setUrl(jsonObject.getString("url"));
        } catch (Exception e) {
            // Any network or parsing failure is logged and returns null, which onPostExecute
            // reports as no promotions.
            AppLogger.d(this.getClass().getName(), e.toString());
            return null;
        }
        return promo;
    }

    @Override
    public void onPostExecute(PromoImage result) {
        super.onPostExecute(result);
        if (result != null) {
            listener.onPromoReceived(result);
        } else {
            listener.onNoPromotions();
        }
    }
}
