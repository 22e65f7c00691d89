/*
 * Reads the country code map from the local country table on a background thread, then passes it
 * to OnLoadCountry.onSuccess on the main thread.
 */
package com.IxleVan.basemodules;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.Airtime.interfaces.OnLoadCountry;
import com.IxleVan.basemodules.db.TableCountry;

import java.util.HashMap;

public class AsynctaskGetCountryList extends AsyncTask<Void, Void, Void> {
    private Context context;
    private HashMap<String, String> mapCountry;
    private OnLoadCountry<String> onLoadCountry;

    public AsynctaskGetCountryList(Context context, OnLoadCountry<String> onLoadCountry) {
        this.context = context;
        this.onLoadCountry = onLoadCountry;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // On failure the stack trace is printed and mapCountry stays null, and that null is
            // passed to the callback unchanged.
            this.mapCountry = new TableCountry(this.context).getCountryCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            this.onLoadCountry.onSuccess(this.mapCountry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
