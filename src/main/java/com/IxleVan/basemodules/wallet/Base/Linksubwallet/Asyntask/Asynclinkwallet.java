/*
 * First step of sub-wallet linking: posts the master agent id, sub-wallet number and master access
 * token to the link service and splits the reply into a results array with
 * ParseLinkWalletResponse. On code 200 it saves results[2] as the OTP, results[3] as the SMS value
 * and results[4] as the link access token in Prefs. It then reports success and opens
 * DialogOtpSubwallet prefilled with the OTP, and that dialog runs AsyncOtpSubwallet. Other codes
 * report failure with results[0] and show a mapped error toast.
 */
package com.IxleVan.basemodules.wallet.Base.Linksubwallet.Asyntask;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.DialogOtpSubwallet;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface.InterfacesLinkWallet;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser.ParseLinkWalletResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class Asynclinkwallet extends AsyncTask<Void, Void, Void> {

    private Context mContext;
    private String mResponse;
    private HashMap<String, String> hmap = new HashMap<>();
    private Prefs mPrefs;

    private InterfacesLinkWallet mInterfacesLinkWallet;
    /**
     * Preset to five nulls so the length check still passes when parsing never ran; responseCode
     * then decides the branch.
     */
    private String[] results = new String[5];
    /**
     * Stays empty unless the reply contained ResponseCode, and an empty value sends onPostExecute
     * to the cannot-connect branch.
     */
    String responseCode = "";
    private String msisdn;
    private DialogOtpSubwallet dialogOtpSubwallet;
    private IxleVanProgressDialog dialog;

    public Asynclinkwallet(Context mContext, String msisdn, InterfacesLinkWallet mInterfacesLinkWallet) {

        mPrefs = new Prefs(mContext);

        this.mContext = mContext;
        this.msisdn = msisdn;

        this.mInterfacesLinkWallet = mInterfacesLinkWallet;

        hmap.put("mqagentid", mPrefs.getQAgentId());
        hmap.put("submsisdn", msisdn);
        hmap.put("AccessToken", mPrefs.getaccessToken());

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

            if (mContext != null)
                showLoadingUI();

        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }

    }

    @Override
    public Void doInBackground(Void... params) {

        try {

            if (FlieldsValidationHelper.isOnline(mContext)) {

                IxleVanRestClient restClient = new IxleVanRestClient("https://api.wallet.example/WalletWebservice/v6/linksubwallet");

                // Any exception from here on, including JSON errors, is only logged and leaves
                // responseCode empty.
                mResponse = restClient.executePostRequest(hmap, mContext);

                results = new ParseLinkWalletResponse().getresponseGetWalletLink(mResponse);

                JSONObject jsonObject = new JSONObject(mResponse);
                responseCode = jsonObject.getString("ResponseCode");
            }
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        // mContext must be an Activity, because this cast sits outside the try below.
        if (!(((Activity) mContext).isFinishing())) {
            if (dialog != null)
                hideLoadingUI();
        }

        try {
            if (responseCode != null && !responseCode.equalsIgnoreCase("")) {

                // A parser result of any other length reports onFail, whatever the response code.
                if (results.length == 5) {
                    if (responseCode.equalsIgnoreCase("200")) {
                        Prefs mPrefs = new Prefs(mContext);
                        mPrefs.setOTPNUMBER_SUBWALLET(results[2]);
                        mPrefs.setSMSVALUE_SUBWALLET(results[3]);
                        mPrefs.setLinkWalletAcesstoken_SUBWALLET(results[4]);
                        // results[3], the SMS value also stored above, becomes the callback's
                        // second argument.
                        mInterfacesLinkWallet.onInterfacesLinkWalletSuccess("Success", results[3]);
                    } else {
                        mInterfacesLinkWallet.onInterfacesLinkWalletFail(results[0]);
                    }
                } else {
                    mInterfacesLinkWallet.onFail();
                }

                if (responseCode.equals("200")) {
                    // This inner try logs any failure to build or show the OTP dialog, such as a
                    // short results array, without reaching the outer catch.
                    try {
                        dialogOtpSubwallet = new DialogOtpSubwallet(mContext, msisdn, results[2]);

                        dialogOtpSubwallet.show();
                    } catch (Exception e) {
                        AppLogger.d(getClass().getName(), e.toString());
                    }
                } else {

                    // When there is no server detail in results[1], no toast is shown.
                    if (results[1] != null)
                        AppData.showToast(new ErrorCodes().getErrorMessage(responseCode, results[1]), mContext);
                }

            } else {
                if (AppData.httpConnectionRefused) {
                    // The shared flag is reset after use, so the cannot-connect toast shows once
                    // each time the flag is set.
                    AppData.httpConnectionRefused = false;
                    AppData.showToast(mContext.getResources().getString(R.string.str_cant_connect_server), mContext);
                }
            }

        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
    }
}
