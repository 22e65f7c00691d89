/*
 * Refreshes the balances of the linked sub-wallets from the server and returns the updated local
 * list. When online, doInBackground reads the sub-wallets stored in TableLinkSubwallet and, if
 * there are any, posts the agent's access token, agent id and app version to the sub-wallet
 * balances service. parseBalance writes each returned SQagentId and balance back into the table,
 * and the list is then read again so the caller sees the new values. Offline, noInternet is set
 * and onPostExecute shows a toast. Either way, onPostExecute hides the progress dialog and passes
 * the list, still null when offline, to OnLoadSubwalletDetails.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Async;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.db.TableLinkSubwallet;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces.OnLoadSubwalletDetails;
import com.IxleVan.basemodules.wallet.Base.Transfer.Setget.SubwalletTransferSetGet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncUpdateSubwalletBalance extends AsyncTask<Void, Void, Void> {
	/**
	 * Set on the worker thread and read in onPostExecute to decide whether to show the no-internet
	 * toast.
	 */
	private boolean noInternet = false;
	private Context context;
	private TableLinkSubwallet tableLinkSubwallet;
	private IxleVanProgressDialog dialog;
	private OnLoadSubwalletDetails onLoadSubwalletDetails;
	private ArrayList<SubwalletTransferSetGet> arrSubwalletTransferSetGet;
	/**
	 * Created once in the constructor and filled during the single background run; an AsyncTask
	 * instance can be executed only once, so entries from runs never mix.
	 */
	private HashMap<String, String> hMap;
	private String subBalance;
	private String subQAgentId;
	private String subMsisdn;
	private Prefs pref;
	

	public AsyncUpdateSubwalletBalance(Context context, OnLoadSubwalletDetails onLoadSubwalletDetails) {

		this.context = context;
		this.tableLinkSubwallet = new TableLinkSubwallet(context);
		this.onLoadSubwalletDetails = onLoadSubwalletDetails;
		hMap = new HashMap<>();
		pref = new Prefs(context);
	}

	private void getsubWalletBalance(ArrayList<SubwalletTransferSetGet> arrSubwalletSetGet) {
		// The form holds only the access token, agent id and app version from Prefs; if the
		// request or parse throws, the exception is logged and the table keeps its old balances.
		hMap.put("AccessToken", pref.getaccessToken());
		hMap.put("qagentid", pref.getQAgentId());
		hMap.put("appVersion", CommonHelper.getAppVersion(context));
		IxleVanRestClient restClient = new IxleVanRestClient("https://wallet-api.example/WalletWebservice/v6/getsubwalletbalances");
		try {

			try {
				String result = restClient.executePostRequest(hMap, context);


				//parse the result Json
				parseBalance(result);

			} catch (Exception e) {
				 AppLogger.d(getClass().getName(),e.toString());
			}
		} catch (Exception e) {
			 AppLogger.d(getClass().getName(),e.toString());
		}
	}

	private void hideLoadingUI() {

		dialog.hideProgress();
	}

	private void parseBalance(String jsonObject) {
		try {
			JSONObject jObj = new JSONObject(jsonObject);

			String responseCode = jObj.optString("ResponseCode");
			// Only code "200" updates the table; any other code, or a missing or empty balance
			// array, leaves the stored balances as they were.
			if (responseCode != null && responseCode.equalsIgnoreCase("200")){
				 JSONArray array = jObj.optJSONArray("balance");
				 if (array != null && array.length() > 0){
					 // Example: a balance array of two objects makes two updateBalance calls, one
					 // for each SQagentId with its balance string; a missing field arrives as ""
					 // from optString and is still written.
					 for (int i = 0; i < array.length(); i++){
						 JSONObject object = array.optJSONObject(i);
						 subQAgentId = object.optString("SQagentId");
						 subBalance = object.optString("balance");
						 tableLinkSubwallet.updateBalance(subQAgentId, subBalance);
					 }
				 }
			}
		} catch (Exception e) {
			 AppLogger.d(getClass().getName(),e.toString());
		}

	}

	private void showLoadingUI() {
		dialog = new IxleVanProgressDialog();
		dialog.showProgress(context);
	}

	private void updateBalance(ArrayList<SubwalletTransferSetGet> arrSubwalletTransferSetGet) {

		tableLinkSubwallet.bulkInsertSubWallet(arrSubwalletTransferSetGet);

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

		if (context != null) {

			if (FlieldsValidationHelper.isOnline(context)) {
				noInternet = false;
				// This first read only decides whether the network call is made; with no linked
				// sub-wallets, no request is sent.
				ArrayList<SubwalletTransferSetGet> arrSubwaletDetails = tableLinkSubwallet.getSubwalletList(null);
				//now getting MSISDN OnwerBalance
				 if (arrSubwaletDetails != null && !arrSubwaletDetails.isEmpty()){
					 getsubWalletBalance(arrSubwaletDetails);
				}


				// fetches the Subwallet List
				arrSubwalletTransferSetGet = tableLinkSubwallet.getSubwalletList(null);
			} else {
				noInternet = true;
			}
		} else {
			return null;
		}
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			// The dialog is hidden only while the activity is alive and only if onPreExecute
			// created one.
			if (!((Activity) context).isFinishing() && dialog != null) {
				hideLoadingUI();
			}

			// The toast shows only when offline; the callback still runs afterwards, receiving the
			// list field, which is still null.
			if (noInternet) {
				AppData.showToast(context.getResources().getString(R.string.no_internet), context);
			}

			onLoadSubwalletDetails.onSuccess(arrSubwalletTransferSetGet);
		} catch (Exception e) {
			 AppLogger.d(getClass().getName(),e.toString());
		}
	}
}
