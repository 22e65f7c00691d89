/*
 * Sends a wallet funds transfer to the remote service and reports the outcome through two
 * callbacks. doInBackground runs only when online. It looks up the funds-transfer product id,
 * builds the POST form from the amount, recipient, app version and the access token and agent id
 * in Prefs, then parses ResponseCode and ResponseDetail from the reply and stores a new balance in
 * Prefs when ParseTransfer yields one. onPostExecute hides the progress dialog and branches on the
 * code: "200" fires OnTransfer.onSuccess and then InterfaceFundTransfer.onSuccess with the parsed
 * array, while every other code, including none, goes to onFail.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Async;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.db.TableProduct;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces.InterfaceFundTransfer;
import com.IxleVan.basemodules.wallet.Base.Transfer.OnTransfer;
import com.IxleVan.basemodules.wallet.Base.Transfer.Parser.ParseTransfer;

import java.util.HashMap;

import org.json.JSONObject;

public class AsyncTaskTransferFunds extends AsyncTask<Void, Void, Void> {

    private Context mContext;
    private String amount;
    private InterfaceFundTransfer mFundTransfer;
    private IxleVanProgressDialog dialog;
    private String responseCode;
    private String productid;
    private HashMap<String, String> Hmap = new HashMap<>();
    /**
     * Starts as a four-slot array and is replaced by whatever ParseTransfer returns; entry 2 is
     * later read as the balance.
     */
    private String[] arr = new String[4];
    private String recipient;
    private String response;
    private String responseDetails;
    private Prefs prefs;
    private OnTransfer onTransfer;

    public AsyncTaskTransferFunds(Context context, String amount, String recipient, InterfaceFundTransfer fundTransfer, OnTransfer onTransfer) {
        this.mContext = context;
        this.amount = amount;
        this.recipient = recipient;
        this.mFundTransfer = fundTransfer;
        this.onTransfer = onTransfer;
        this.prefs = new Prefs(context);

    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    private void showLoadingUI() {
        dialog = new IxleVanProgressDialog();
        dialog.showProgress(mContext);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            if (mContext != null) {
                showLoadingUI();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Offline, nothing is sent and responseCode stays null, so onPostExecute ends in the last
        // onFail branch with null code and detail.
        if (FlieldsValidationHelper.isOnline(mContext)) {

            try {
                TableProduct tableProduct = new TableProduct(mContext);
                // If the lookup throws SQLiteException, productid stays null and is still put into
                // the form.
                productid = tableProduct.getProductIdFor_Wallet_FundsTransfer();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }

            Hmap.put("amount", amount);
            Hmap.put("productid", productid);
            Hmap.put("recipient", recipient);
            Hmap.put("appVersion", CommonHelper.getAppVersion(mContext));
            Hmap.put("AccessToken", prefs.getaccessToken());
            Hmap.put("qagentid", prefs.getQAgentId());

            try {
                // If the request throws, response stays null; parsing it below then fails and is
                // logged, leaving responseCode null.
                response = new IxleVanRestClient("https://wallet-api.example/WalletWebservice/v6/fundstransfer").executePostRequest(Hmap, mContext);
            } catch (Exception e) {
                AppLogger.d(getClass().getName(), e.toString());
            }

            try {
                JSONObject json = new JSONObject(response);
                responseCode = json.optString("ResponseCode");
                responseDetails = json.optString("ResponseDetail");
                ParseTransfer parseTransfer = new ParseTransfer();
                arr = parseTransfer.getFundTransfer(response);
                // Entry 2 is written to Prefs as the balance only when it is non-empty, so an
                // empty value keeps the stored balance.
                String balance = arr[2];
                if (balance != null && !balance.equalsIgnoreCase("")) {
                    prefs.setBalance(arr[2]);
                }
            } catch (Exception e) {
                AppLogger.d(getClass().getName(), e.toString());
            }


        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            if (!((Activity) mContext).isFinishing() && dialog != null) {
                hideLoadingUI();
            }
            // The literal comes first so that a null responseCode makes the test false instead of
            // throwing.
            if ("200".equals(responseCode)) {

                // Each callback has its own try, so an exception in OnTransfer.onSuccess still
                // lets mFundTransfer receive the result.
                try {
                    onTransfer.onSuccess();
                }catch (Exception e){
                    AppLogger.d(getClass().getName(), e.toString());
                }

                try {
                    // A "200" reply whose parsed array is null or empty is reported through
                    // onFail, carrying code "200".
                    if (arr != null && arr.length > 0) {
                        mFundTransfer.onSuccess(arr,responseDetails);
                    } else {
                        mFundTransfer.onFail(
                                this.responseCode,
                                responseDetails
                        );
                    }
                } catch (Exception E) {
                    AppLogger.d(getClass().getName(), E.toString());
                }

            } else if (responseCode != null && !responseCode.equalsIgnoreCase("-1")) {
                mFundTransfer.onFail(this.responseCode, responseDetails);

            } else {
                mFundTransfer.onFail(this.responseCode, responseDetails);
            }
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
    }
}
