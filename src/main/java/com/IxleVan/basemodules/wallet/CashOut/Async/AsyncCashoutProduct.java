/*
 * Requests a cash-out of a given amount and shows a progress dialog while it runs. On the
 * background thread it reads the cash-out product id from the local product table and posts it
 * with the agent id, amount, app version and token. It then parses the reply into a four-slot
 * array. On the main thread it hides the dialog and calls exactly one of the three
 * InterfaceCashoutProduct callbacks, chosen by the array's first slot.
 */
package com.IxleVan.basemodules.wallet.CashOut.Async;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.db.TableProduct;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.wallet.CashOut.Interfaces.InterfaceCashoutProduct;
import com.IxleVan.basemodules.wallet.CashOut.parser.ParseJsonCashOut;

import java.util.HashMap;

public class AsyncCashoutProduct extends AsyncTask<Void, Void, Void> {
    private String qagentid;
    private String amount;
    private String appVersion;
    private String AccessToken;
    private Context mContext;
    private IxleVanProgressDialog dialog;
    private String productid;
    /**
     * Slots follow ParseJsonCashOut: code, detail, balance, token. The slots stay all null when
     * the request fails or returns blank, which leads to failcashOut.
     */
    private String[] resultsArr = new String[4];
    private String errorNotFound = "Not found";
    private HashMap<String, String> hashMap = new HashMap<>();
    private InterfaceCashoutProduct mCashoutProduct;

    public AsyncCashoutProduct(Context mContext, String qagentid, String amount, String appVersion, String AccessToken, InterfaceCashoutProduct mCashoutProduct) {
        this.mContext = mContext;
        this.qagentid = qagentid;
        this.amount = amount;
        this.appVersion = appVersion;
        this.AccessToken = AccessToken;
        this.mCashoutProduct = mCashoutProduct;
    }

    @Override
    public void onPreExecute() {

        super.onPreExecute();
        try {
            // The dialog is created only when a context exists. onPostExecute checks dialog for
            // null before hiding it.
            if (mContext != null) {
                showLoadingUI();
            }
        } catch (Resources.NotFoundException e) {
            AppLogger.d("Exception", errorNotFound + " " + e.getMessage());
        }
    }

    @Override
    public Void doInBackground(Void... voids) {

        // If the table lookup throws, productid stays null and is still put into the request map.
        try {
            TableProduct tableProduct = new TableProduct(mContext);
            productid = tableProduct.getProductIdFor_SBCash_out();
        } catch (SQLiteException e) {
            AppLogger.d("Exception", "Not found " + e.getMessage());

        }

        hashMap.put("qagentid", qagentid);
        hashMap.put("amount", amount);
        hashMap.put("productid", productid);
        hashMap.put("appVersion", appVersion);
        hashMap.put("AccessToken", AccessToken);
        String strResponse = "";

        String restUrl = "https://api.wallet.example/Webservice/v6/cashout";
        IxleVanRestClient asyncCall = new IxleVanRestClient(restUrl);
        try {
            strResponse = asyncCall.executePostRequest(hashMap, mContext);
            // A reply that is only whitespace skips parsing and leaves resultsArr empty of values.
            if (strResponse != null && strResponse.trim().length() > 0) {
                ParseJsonCashOut parseJsonCashOut = new ParseJsonCashOut();
                resultsArr = parseJsonCashOut.getCashOutProductResult(strResponse);
            }
        } catch (Exception e) {
            AppLogger.d("Exception", errorNotFound + " " + e.getMessage());
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);
        try {
            // The context must be an Activity. Any other Context makes the cast throw; the catch
            // below logs it and no callback runs.
            if (!((Activity) mContext).isFinishing() && (dialog != null)) {
                hideLoadingUI();
            }
            // A null first slot means no reply, invalid JSON or no ResponseCode, and leads to
            // failcashOut. "200" in any case leads to cashOutSuccess. Any other code passes the
            // whole array to cashOutFail.
            if (resultsArr.length > 0 && resultsArr[0] != null) {
                if (resultsArr[0].equalsIgnoreCase("200")) {
                    mCashoutProduct.cashOutSuccess(resultsArr);
                } else {
                    mCashoutProduct.cashOutFail(resultsArr);
                }
            } else {
                mCashoutProduct.failcashOut();
            }
        } catch (Exception e) {
            AppLogger.d("Exception", errorNotFound + " " + e.getMessage());
        }
    }

    private void showLoadingUI() {
        dialog = new IxleVanProgressDialog();
        dialog.showProgress(mContext);
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

}
