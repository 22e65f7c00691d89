/*
 * Runs one expensive job through the AsyncTask lifecycle. preconfigure runs on the UI thread
 * before the job starts, loadInBackground runs on a worker thread, and updateUI runs back on the
 * UI thread, each receiving the same callback id. The Activity or Fragment passed in must
 * implement IUIExpensiveTask; otherwise the cast fails, the failure is only logged and every
 * callback is skipped.
 */
package com.IxleVan.basemodules.core.threads;

import logging.AppLogger;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

public class AsyncUITask extends AsyncTask<Void, Void, Void> {

    private IUIExpensiveTask listener;
    /**
     * Passed unchanged to all three callbacks, so one listener can tell several tasks apart; it
     * stays 0 when the cast fails, because it is assigned after the cast.
     */
    private int callbackid;

    public interface IUIExpensiveTask {
        void preconfigure(int callbackid);

        void loadInBackground(int callbackid);

        void updateUI(int callbackid);
    }


    public AsyncUITask(Activity listener , int callbackid) {
        try {
            this.listener = (IUIExpensiveTask) listener;
            this.callbackid=callbackid;
        } catch (ClassCastException e) {
            AppLogger.d("ClassCastException", " " + e.getMessage());
        }
    }
    public AsyncUITask(Fragment listener , int callbackid) {
        try {
            this.listener = (IUIExpensiveTask) listener;
            this.callbackid=callbackid;
        } catch (ClassCastException e) {
            AppLogger.d("ClassCastException", " " + e.getMessage());
        }
    }

    @Override
    public void onCancelled() {
        AppLogger.d("Trigger" , " onCancelled");
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        if (listener == null) return;
        listener.preconfigure(callbackid);
    }

    @Override
    public Void doInBackground(Void... params) {
        if (listener != null)
            listener.loadInBackground(callbackid);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        if (listener == null) return;
        listener.updateUI(callbackid);
    }
}
