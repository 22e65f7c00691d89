/*
 * Loads suburb names for a city from the local suburb table off the main thread, then passes the
 * list to onSuccessSuburbWithRespectToCity. The constructor without a city runs the query with a
 * null city.
 */
package com.IxleVan.basemodules;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.db.TableSuburb;

import java.util.ArrayList;

public class AsyncSuburbNameWithRespectToCity extends AsyncTask<Void, Void, Void> {
    private ArrayList<String> arrSuburb;
    private String city;
    private Context context;
    private OnLoadData<String> onLoadData;

    public AsyncSuburbNameWithRespectToCity(Context context, String city, OnLoadData<String> onLoadData) {
        this.context = context;
        this.city = city;
        this.onLoadData = onLoadData;
    }

    public AsyncSuburbNameWithRespectToCity(Context context, OnLoadData<String> onLoadData) {
        this.context = context;
        this.onLoadData = onLoadData;
        this.city = null;
    }

    @Override
    public Void doInBackground(Void... params) {
        // The query is not inside a try block, so an exception it throws propagates out of
        // doInBackground.
        this.arrSuburb = new TableSuburb(this.context).getSuburbListWithRespectToCity(this.city);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // Exceptions thrown by the callback are printed and then swallowed.
            this.onLoadData.onSuccessSuburbWithRespectToCity(this.arrSuburb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
