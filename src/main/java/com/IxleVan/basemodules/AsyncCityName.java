/*
 * Loads the city names for a province from the local cities table on a background thread, then
 * passes the list to OnLoadData.onSuccessCity on the main thread. The two-argument constructor
 * leaves province as an empty string for the query.
 */
package com.IxleVan.basemodules;

import logging.AppLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.db.TableCities;

import java.util.ArrayList;

public class AsyncCityName extends AsyncTask<Void, Void, Void> {
    private ArrayList<String> arrCity;
    private Context context;
    private OnLoadData<String> onLoadData;
    private String province = "";

    public AsyncCityName(Context context, OnLoadData<String> onLoadData, String province) {
        this.context = context;
        this.onLoadData = onLoadData;
        this.province = province;
    }

    public AsyncCityName(Context context, OnLoadData<String> onLoadData) {
        this.context = context;
        this.onLoadData = onLoadData;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // If the query throws, the error is logged and arrCity stays null, so the callback
            // receives null.
            this.arrCity = new TableCities(this.context).getCitiesWithRespectToProvince(this.province);
        } catch (Exception e) {
            AppLogger.debug("doInBackground ", e.getMessage());
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // Any exception thrown by the callback is caught and logged here instead of escaping
            // onto the UI thread.
            this.onLoadData.onSuccessCity(this.arrCity);
        } catch (Exception e) {
            AppLogger.debug("onPostExecute ", e.getMessage());
        }
    }
}
