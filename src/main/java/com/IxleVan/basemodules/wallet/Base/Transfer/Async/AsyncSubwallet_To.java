/*
 * Loads the sub-wallets linked to one MSISDN from the local TableLinkSubwallet table off the UI
 * thread and hands them to OnLoadSubwalletDetails. onPreExecute shows a progress dialog when a
 * context is present. doInBackground runs the table query into a field, and onPostExecute hides
 * the dialog and delivers that list. The context must be an Activity because onPostExecute casts
 * it to check isFinishing; if anything there throws, the exception is logged and the callback is
 * not reached.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Async;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.db.TableLinkSubwallet;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces.OnLoadSubwalletDetails;
import com.IxleVan.basemodules.wallet.Base.Transfer.Setget.SubwalletTransferSetGet;

import java.util.ArrayList;

public class AsyncSubwallet_To extends AsyncTask<Void, Void, Void> {

    private Context context;
    private TableLinkSubwallet tableLinkSubwallet;
    private IxleVanProgressDialog dialog;
    private String msIsdnConsumed;
    private OnLoadSubwalletDetails onLoadSubwalletDetails;
    private ArrayList<SubwalletTransferSetGet> arrSubwalletTransferSetGet;
    Prefs pref = null;

    public AsyncSubwallet_To(Context context, OnLoadSubwalletDetails onLoadSubwalletDetails, String msIsdnConsumed) {

        this.context = context;
        this.onLoadSubwalletDetails = onLoadSubwalletDetails;
        this.msIsdnConsumed = msIsdnConsumed;
        this.tableLinkSubwallet = new TableLinkSubwallet(context);
        this.pref = new Prefs(context);
    }

    private void hideLoadingUI() {

        dialog.hideProgress();
    }

    private void showLoadingUI() {
        dialog = new IxleVanProgressDialog();
        dialog.showProgress(context);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            if (context != null) {
                showLoadingUI();
            }
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
    }

    @Override
    public Void doInBackground(Void... arg0) {
        // Written on the worker thread and read in onPostExecute; AsyncTask runs these in order,
        // so the UI thread sees the finished list.
        arrSubwalletTransferSetGet = tableLinkSubwallet.getSubwalletList(msIsdnConsumed);
        return null;
    }


    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // The dialog is dismissed only while the activity is alive; the null check covers a
            // run where onPreExecute had no context and made no dialog.
            if (!((Activity) context).isFinishing() && dialog != null) {
                hideLoadingUI();
            }
            // onSuccess is called even when the query found no rows; whatever getSubwalletList
            // returned is passed through unchanged.
            onLoadSubwalletDetails.onSuccess(arrSubwalletTransferSetGet);
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }

    }
}
