/*
 * Loads the stored voucher purchase records from the local table on a background thread and hands
 * them to an onGettingTransactions callback, with a progress dialog shown during the load. The
 * table helper is kept in a static field, so constructing any new task replaces the one every
 * instance reads. doInBackground fills arrVoucherPurchases, and onPostExecute passes that list on.
 */
package com.IxleVan.basemodules.Airtime.threads;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.IxleVan.basemodules.Airtime.SetGetVoucherPurchase;
import com.IxleVan.basemodules.Airtime.interfaces.onGettingTransactions;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.db.TableVoucherPurchase;

import java.util.ArrayList;

public class AsyncTaskForGetAllDBTransactions extends AsyncTask<Void, Integer, String> {

    Context mContext;
    private onGettingTransactions onGettingTransactions;
    private IxleVanProgressDialog dialog;

    /**
     * This field is static, so it is shared across instances and reassigned by each constructor.
     */
    static TableVoucherPurchase mTableVoucherPurchase;

    ArrayList<SetGetVoucherPurchase> arrVoucherPurchases = null;

    public AsyncTaskForGetAllDBTransactions(Context mContext, onGettingTransactions onGettingTransactions) {
        this.mContext = mContext;
        this.onGettingTransactions = onGettingTransactions;
        mTableVoucherPurchase = new TableVoucherPurchase(mContext);
    }

    private void showLoadingUI() {
        dialog = new IxleVanProgressDialog();
        dialog.showProgress(mContext);
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            if (mContext != null) {
                showLoadingUI();
            }
        } catch (Resources.NotFoundException e) {
            AppLogger.d("NotFoundException ", "" + e.getMessage());
        }
    }

    @Override
    public String doInBackground(Void... params) {
        try {
            // Because an empty list is assigned first, the callback receives that empty list
            // rather than null when getTransactionDetails throws.
            arrVoucherPurchases = new ArrayList<>();
            arrVoucherPurchases = mTableVoucherPurchase.getTransactionDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // dialog is null when onPreExecute skipped it for a null context. The dialog is hidden
            // only while the activity is not finishing. A context that is not an Activity throws
            // at the cast, and the catch below then skips the callback.
            if (!((Activity) mContext).isFinishing() && dialog != null) {
                hideLoadingUI();
            }
            // The callback runs whether or not the dialog was hidden.
            onGettingTransactions.afterGettingTransactions(arrVoucherPurchases);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
