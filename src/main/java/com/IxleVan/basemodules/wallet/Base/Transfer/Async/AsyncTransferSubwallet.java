/*
 * Transfers an amount from one agent's wallet to a sub-wallet's MSISDN through the funds-transfer
 * service and reports the result to InterfaceFundTransfer. doInBackground fetches the
 * funds-transfer product id and posts the sender agent id, amount, recipient MSISDN, app version
 * and access token. It passes the reply to parse, which records the response code and detail and
 * saves any returned balance in Prefs. onPostExecute hides the progress dialog, then calls
 * onSuccess with a null array when the trimmed code is "200" and onFail otherwise. No connectivity
 * check runs before the request.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Async;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.db.TableProduct;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces.InterfaceFundTransfer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTransferSubwallet extends AsyncTask<Void, Void, Void> {

	private Context context = null;
	private IxleVanProgressDialog dialog;
	private HashMap<String, String> hMap;
	private String fromQagentId;
	private String amount;
	private String toQagentId;
	private String toMsisdn;
	private Prefs pref;
	private String productId;
	private String responseCode;
	private String responseDetails;
	private InterfaceFundTransfer onFundTransfer;

	public AsyncTransferSubwallet(Context context, String fromQagentId, String amount, String toQagentId, String toMsisdn
			, InterfaceFundTransfer onFundTransfer) {

		this.context = context;
		this.onFundTransfer = onFundTransfer;
		this.fromQagentId = fromQagentId;
		this.amount = amount;
		this.toQagentId = toQagentId;
		this.toMsisdn = toMsisdn;
		this.pref = new Prefs(context);
	}

	private void hideLoadingUI() {

		dialog.hideProgress();
	}

	/**
	 * optString gives "" for a missing key, so after a successful parse responseCode is non-null;
	 * the balance is saved whenever the key exists, even if its value is empty.
	 */
	private void parse(String jsonObject) throws JSONException {
		JSONObject o = new JSONObject(jsonObject);
		responseCode = o.optString("ResponseCode");
		responseDetails = o.optString("ResponseDetail");
		if (o.has("balance")) {
			pref.setBalance(o.optString("balance"));
		}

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
			 AppLogger.d(getClass().getName(),e.toString());
		}
	}

	@Override
	public Void doInBackground(Void... arg) {

		try {
			TableProduct tableProduct = new TableProduct(context);
			// If the lookup throws SQLiteException, productId stays null and is still sent in the
			// form.
			productId = tableProduct.getProductIdFor_Wallet_FundsTransfer();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		hMap = new HashMap<>();
		hMap.put("qagentid", fromQagentId);
		hMap.put("amount", amount);
		hMap.put("productid", productId);
		hMap.put("recipient", toMsisdn);
		hMap.put("appVersion", CommonHelper.getAppVersion(context));
		hMap.put("AccessToken", pref.getaccessToken());
		IxleVanRestClient restClient = new IxleVanRestClient("https://wallet-api.example/WalletWebservice/v6/fundstransfer");
		try {
			// result starts empty, so a failed request still reaches parse; parsing "" throws
			// JSONException, which the outer catch logs, leaving responseCode null.
			String result = "";

			try {
				//Calling Api

				result = restClient.executePostRequest(hMap, context);
			} catch (Exception e) {
				 AppLogger.d(getClass().getName(),e.toString());
			}
			//parse the json object
			parse(result);

		} catch (Exception e) {
			 AppLogger.d(getClass().getName(),e.toString());
		}
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			if (!((Activity) context).isFinishing() && dialog != null) {
				hideLoadingUI();
			}
			// The code is trimmed before comparing, so a "200" with surrounding whitespace still
			// counts as success.
			if (responseCode.trim().equals("200")) {

				onFundTransfer.onSuccess(null, responseDetails);

			} if (!responseCode.trim().equals("200")) {

				onFundTransfer.onFail(responseCode, responseDetails);
			}

		} catch (Exception e) {
			 AppLogger.d(getClass().getName(),e.toString());
		}
	}
}
