/*
 * Checks with the server whether a phone number is already registered, off the UI thread, and
 * reports the answer to a CheckUser callback. onPreExecute shows a progress dialog. doInBackground
 * posts the msisdn, app version, IMEI and IMSI, and parses the JSON reply into fields.
 * onPostExecute hides the dialog and picks the success or failure callback from those fields,
 * which AsyncTask guarantees are written before it runs. A full parse also stores the access token
 * and device identifiers in Prefs and may update the shared AppStatus singleton.
 */
package com.IxleVan.basemodules.registration.AsyncTasks;

import errors.ErrorLogger;

import logging.AppLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.login.AppStatus;
import com.IxleVan.basemodules.registration.Interfaces.CheckUser;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskForCheckUser extends AsyncTask<Void, Integer, String> {
	private IxleVanProgressDialog dialog;
	protected Prefs mPrefs;

	private CheckUser mCheckUser;

	private String mResponse;
	private String mResponseCode;

	private Context ctx;

	private String msisdn = "";

	private String imei = "";
	private String imsi = "";

	/**
	 * Set only when ResponseDetail equals TRUE ignoring case; it stays false for any other detail
	 * or a failed request.
	 */
	private boolean mExists = false;

	protected String accessToken;
	public AsyncTaskForCheckUser(Context ctx, String msisdn,String imei, String imsi, CheckUser cu) {
		this.ctx = ctx;
		mCheckUser = cu;

		this.msisdn = msisdn;

		this.imei = imei;
		this.imsi = imsi;

		mPrefs = new Prefs(ctx);

		dialog = new IxleVanProgressDialog();
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		showLoadingUI();
	}

	/**
	 * Returns the raw response body, or null when the POST throws; the exception is logged and not
	 * rethrown.
	 */
	private String restBodyForToCheckUser() {
		HashMap<String, String> nvpairs = new HashMap<String, String>();
		nvpairs.put("msisdn", msisdn);
		nvpairs.put("appVersion",
				CommonHelper.getAppVersion(ctx));
		nvpairs.put("imei", imei);
		nvpairs.put("imsi", imsi);

		IxleVanRestClient rest = new IxleVanRestClient(
				"https://api.wallet.example/MobileWebservice/v6/checkuserv2");

		String response;
		try {
			response = rest.executePostRequest(nvpairs, ctx);
			return response;
		} catch (Exception e) {
			AppLogger.d(getClass().getName(), e.toString());
			return null;
		}
	}

	@Override
	public String doInBackground(Void... params) {

		String jsonResponse = restBodyForToCheckUser();

		// A null body leaves mResponseCode null and sets mResponse to empty, so onPostExecute
		// calls onCheckUserFailure(msisdn, null, ""). An empty body leaves both fields null.
		if (jsonResponse != null) {
			if (!jsonResponse.isEmpty()) {

				try {
					JSONObject mainJsonObject = new JSONObject(jsonResponse);

					// getString throws JSONException when the key is missing, which skips every
					// step below, including storing the token.
					mResponse = mainJsonObject.getString("ResponseDetail");


					mResponseCode = mainJsonObject.getString("ResponseCode");

					// A TRUE response marks the user as existing; an error response is dropped
					if (mResponse != null && !mResponse.equalsIgnoreCase("")) {
						if (mResponse.equalsIgnoreCase("TRUE")) {
							mExists = true;
						}else if (mResponse.equalsIgnoreCase("error")) {
							mResponse = null;
						}
					}


					if (mainJsonObject.has("appStatus")) {
						JSONObject appStatusResponse = mainJsonObject.getJSONObject("appStatus");
						AppStatus appStatus = AppStatus.getInstance();
						appStatus.setMessage(appStatusResponse.getString("msg"));
						appStatus.setImageUrlPath(appStatusResponse.getString("imageurl"));
					}


					// AccessToken is read after the optional appStatus block, so a reply without
					// it still updates AppStatus but throws here and writes nothing to Prefs.
					JSONObject mainJsonObject2 = new JSONObject(jsonResponse);
					accessToken = mainJsonObject2.getString("AccessToken");
					storeUserData();

				} catch (JSONException e) {
					ErrorLogger.logError(e, new StringBuilder("JSONException "), "doInBackground ");
				}
			}
		} else {
			mResponse = "";
		}

		return null;
	}


	private void storeUserData() {
		mPrefs.setaccessToken(accessToken);
		mPrefs.setmsisdn(msisdn);
		mPrefs.setIMEI(imei);
		mPrefs.setIMSI(imsi);
	}

	@Override
	public void onPostExecute(String result) {
		super.onPostExecute(result);

		try {


			if (dialog != null)
				hideLoadingUI();

			// Example: code 200 with detail FALSE calls onCheckUserSuccess(false), and code 500
			// calls onCheckUserFailure(msisdn, "500", detail). Exceptions thrown inside the
			// callbacks are caught and logged.
			if (mResponseCode != null
					&& mResponseCode.equalsIgnoreCase("200")) {
				mCheckUser.onCheckUserSuccess(mExists);
			} else {
				mCheckUser.onCheckUserFailure(msisdn, mResponseCode, mResponse);
			}
		} catch (Exception e) {
			AppLogger.d(getClass().getName(), e.toString());
		}
	}

	private void hideLoadingUI() {
		dialog.hideProgress();
	}

	private void showLoadingUI() {

		if (dialog == null)
			return;

		if (ctx == null)
			return;

		dialog.showProgress(ctx);

	}

}
