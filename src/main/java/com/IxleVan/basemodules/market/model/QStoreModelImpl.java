/*
 * Trades the stored access token and agent id for a store token through ApiRequests. It also
 * answers whether a stored store token exists and whether it is still usable. All state lives in
 * Prefs, built fresh from the presenter's context on each call, so the token and expiry saved by
 * fetchQStoreAccessToken are what the two checks later read. The presenter learns the outcome only
 * through onQStoreAccessTokenReceived or onFailedToReceiveQStoreAccessToken.
 */
package com.IxleVan.basemodules.market.model;

import logging.AppLogger;

import com.IxleVan.basemodules.market.Interface.IQStorePresenter;
import com.IxleVan.basemodules.market.Interface.IQStoreTokenModel;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.QStoreAuthRequest;
import com.IxleVan.basemodules.market.qmart.client.modelV2.QStoreAuthResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class is used to communicate with ApiRequest methods for QStore auth
 */
public class QStoreModelImpl implements IQStoreTokenModel {

	/**
	 * Supplies the Context for Prefs and requests and receives the success or failure callback;
	 * set once by the constructor.
	 */
	private IQStorePresenter storePresenter;

	public QStoreModelImpl(IQStorePresenter storePresenter) {
		this.storePresenter = storePresenter;
	}


	@Override
	public void fetchQStoreAccessToken() {
		final Prefs pref = new Prefs(storePresenter.getContext());
		String accessToken = pref.getaccessToken();
		String qAgentId = pref.getQAgentId();

		// The request carries the stored access token and agent id, plus fixed channel and
		// location values.
		QStoreAuthRequest request = new QStoreAuthRequest();
		request.setQagentId(qAgentId);
		request.setAccessToken(accessToken);
		request.setChannel("ixlevan");
		request.setLocation("NA");

		ApiRequests.tradeAccessToken(storePresenter.getContext(), request, new CustomRequestListener<QStoreAuthResponse>(QStoreAuthResponse.class) {

			@Override
			public void onResponse(Object response) {
				// A success stores the token and its expiry and clears the expired flag before
				// notifying the presenter, so isQStoreAccessTokenValid can pass by the time the
				// presenter reacts. An Error body is logged and reported as a failure, and any
				// other response type calls neither presenter method.
				if (response instanceof QStoreAuthResponse) {
					QStoreAuthResponse authResponse = (QStoreAuthResponse)response;
					pref.setQStoreToken(authResponse.getJWT());
					pref.setQStoreTokenExpiry(authResponse.getExpiryDate());
					pref.resetQSTExpiredFlag();
					String storeTokenExpiry = authResponse.getExpiryDate();
					storePresenter.onQStoreAccessTokenReceived();
				} else if (response instanceof Error) {
					Error error = (Error) response;
					AppLogger.debug(getClass().getName(), "Received Error::" + error.getErrorMessage());
					storePresenter.onFailedToReceiveQStoreAccessToken();
				}
			}
		}, new Response.ErrorListener() {
			// Transport failures take the same presenter path as an Error body.
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLogger.debug(getClass().getName(), "QStore Auth Error");
				storePresenter.onFailedToReceiveQStoreAccessToken();
			}
		});
	}

	@Override
	public boolean isQStoreAccessTokenAvailable() {
		Prefs prefs = new Prefs(storePresenter.getContext());
		String token = prefs.getQStoreToken();
		// Only checks that a token is present; an expired token still counts as available.
		return token != null;
	}

	@Override
	public boolean isQStoreAccessTokenValid() {
		Prefs prefs = new Prefs(storePresenter.getContext());
		// The expired flag, when set, wins over the stored expiry date.
		if (prefs.hasQSTExpired()) return false;

		long localTimeDifference;
		String stringDate = prefs.getQStoreTokenExpiry();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZZZZ", Locale.ENGLISH);
		DateFormat dfUTCTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
		dfUTCTime.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date d,dUTCTime;
		try {
			d = df.parse(stringDate);
			// The current time is formatted in UTC and parsed back with df, so both instants pass
			// through the same parser before they are subtracted.
			String timeString = dfUTCTime.format(new Date());
			dUTCTime = df.parse(timeString);
			// The difference is in whole seconds, and the token counts as valid only with more
			// than a minute left. For example, an expiry 90 s ahead gives 90 and true, while 60 s
			// ahead or a past expiry gives false.
			localTimeDifference = (d.getTime() - dUTCTime.getTime())/1000;
			if (localTimeDifference > 60) return true;
		} catch (ParseException e) {
		}

		// An unparsable expiry or current time also falls through to false.
		return false;
	}

}
