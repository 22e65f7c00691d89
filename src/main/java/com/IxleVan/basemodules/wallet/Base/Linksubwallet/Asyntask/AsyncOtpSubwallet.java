/*
 * Second step of sub-wallet linking: posts the master agent id, sub-wallet number, entered OTP and
 * the link access token saved by Asynclinkwallet to the OTP verification service. The background
 * step parses the JSON reply into fields and records the master account in TableLinkSubwallet. On
 * code 200 with a non-empty sqagentid, it also records the sub-wallet with its new token.
 * onPostExecute turns those fields into one message and reports it through
 * onInterfacesLinkWalletSuccess; the fail callbacks are not called here.
 */
package com.IxleVan.basemodules.wallet.Base.Linksubwallet.Asyntask;

import app.callbacks.ExceptionLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.db.TableLinkSubwallet;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface.InterfacesLinkWallet;

import java.util.HashMap;

import org.json.JSONObject;

public class AsyncOtpSubwallet extends AsyncTask<Void, Void, Void> {

    private String subWalletQAgentId, responseCode, responseDetails;
    private HashMap<String, String> hmap;
    private Context context;
    private String mResponse;

    private String msisdn;
    private String subWalletMsisdn;
    private String subAccesstoken;

    private IxleVanProgressDialog dialog;
    private Prefs mPrefs;
    private InterfacesLinkWallet interfacesLinkWallet;

    /**
     * isInsertedSuccessful chooses between the linked and already-exists messages, and noInternet
     * overrides every other message.
     */
    private boolean isInsertedSuccessful = false, noInternet = false;

    public AsyncOtpSubwallet(Context context, String subWalletMsisdn, InterfacesLinkWallet interfacesLinkWallet, String otpString) {
        this.context = context;
        this.interfacesLinkWallet = interfacesLinkWallet;
        hmap = new HashMap<>();
        mPrefs = new Prefs(context);
        this.subWalletMsisdn = subWalletMsisdn;
        hmap.put("mqagentid", mPrefs.getQAgentId());
        hmap.put("submsisdn", subWalletMsisdn);
        hmap.put("otp", otpString);
        // This token is read from Prefs, where Asynclinkwallet stores it after a 200 reply, so
        // that task must have succeeded first.
        hmap.put("AccessToken", mPrefs.getLinkWalletAcesstoken_SUBWALLET());
    }

    private void showLoadingUI() {
        dialog = new IxleVanProgressDialog();
        dialog.showProgress(context);
    }

    private void hideLoadingUI() {
        dialog.hideProgress();
    }

    @Override
    public void onPreExecute() {
        if (context != null)
            showLoadingUI();
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... params) {

        if (FlieldsValidationHelper.isOnline(context)) {

            IxleVanRestClient restClient = new IxleVanRestClient("https://api.wallet.example/WalletWebservice/v6/verifysubwalletotp");

            try {

                mResponse = restClient.executePostRequest(hmap, context);

            } catch (Exception ex) {
                // If the request throws, mResponse stays null, parse fails and logs, and
                // responseCode stays null, which onPostExecute reports as cannot-connect.
                ExceptionLogger.logException(ex, new StringBuilder().append("doInBackground "), "");
            }

            parse();

            TableLinkSubwallet tableLinkSubwallet = new TableLinkSubwallet(context);

            // The master account row is written with a null token whenever the device is online,
            // before the response code is checked.
            tableLinkSubwallet.insert(mPrefs.getMSISDN(), mPrefs.getQAgentId(), null);

            // Example: ResponseCode 200 with an empty sqagentid skips the insert, so
            // isInsertedSuccessful stays false and the user sees the already-exists message.
            if ("200".equals(responseCode)) {
                if (subWalletQAgentId != null && subWalletQAgentId.length() > 0) {
                    isInsertedSuccessful = tableLinkSubwallet.insert(subWalletMsisdn, subWalletQAgentId, subAccesstoken);
                }
            }
        } else {
            noInternet = true;
        }

        return null;
    }

    private void parse() {

        try {
            JSONObject jsonObject = new JSONObject(mResponse);
            // optString yields an empty string for a missing key, which is why the insert above
            // also checks the length.
            subWalletQAgentId = jsonObject.optString("sqagentid");
            subAccesstoken = jsonObject.optString("AccessToken");
            responseCode = jsonObject.optString("ResponseCode");
            responseDetails = jsonObject.optString("ResponseDetail");

        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder().append("parse "), "");
        }

    }

    @Override
    public void onPostExecute(Void result) {
        try {
            // The context must be an Activity; otherwise the cast throws, the catch logs it and no
            // callback runs.
            if (!(((Activity) context).isFinishing())) {
                if (dialog != null)
                    hideLoadingUI();
            }

            ErrorCodes errorCodes = new ErrorCodes();
            if (responseCode != null && !responseCode.equalsIgnoreCase("")) {
                if (!responseCode.equals("200")) {
                    // Non-200 codes are mapped through ErrorCodes, with the server detail passed
                    // along.
                    responseDetails = errorCodes.getErrorMessage(responseCode, responseDetails);
                } else {
                    if (!isInsertedSuccessful) {
                        responseDetails = "SubWallet already exists.";
                    } else {
                        responseDetails = "Your subwallet " + subWalletQAgentId + " has been linked to this master profile. ";
                    }
                }
            }else {
                responseDetails = context.getResources().getString(R.string.str_cant_connect_server);
            }

        // Checked last so the offline message replaces the cannot-connect text set above when
        // responseCode was never filled.
        if (noInternet) {
            responseDetails = context.getResources().getString(R.string.str_no_internet_please_check);
        }
            interfacesLinkWallet.onInterfacesLinkWalletSuccess(responseDetails, subWalletQAgentId);

            super.onPostExecute(result);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder().append("onPostExecute "), "");
        }
    }

}
