/*
 * Coordinates the market home screen. authenticateAndLoadInformation asks MarketModelImpl whether
 * a valid store token exists, then either loads the store list and specials or fetches a new token
 * first. Stores and specials have separate loading indicators on IMarketView, and their callbacks
 * dismiss the matching indicator before showing data, an empty state or an error. Token results
 * become view calls that broadcast a valid token or invalidate it.
 */
package com.IxleVan.basemodules.market.presenter;

import logging.AppLogger;

import android.content.Context;

import com.IxleVan.basemodules.market.Interface.IMarketPresenter;
import com.IxleVan.basemodules.market.Interface.IMarketView;
import com.IxleVan.basemodules.market.model.MarketModelImpl;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;
import com.IxleVan.basemodules.moola.model.ConversionRateResponse;
import com.IxleVan.basemodules.moola.model.QMoolaInfoResponse;

import java.util.List;
import java.util.Objects;

public class MarketPresenter extends IMarketPresenter {

	private static String TAG = MarketPresenter.class.getSimpleName();

	private IMarketView view;

	private MarketModelImpl model;

	/**
	 * Set to true when a token fetch starts.
	 */
	private boolean isFetchingAccessToken = false;

	public MarketPresenter(IMarketView view) {
		super(view);
		this.view = view;
		model = new MarketModelImpl(this);
	}

	@Override
	public void onFetchStoresAPIError(Error error) {
		Objects.toString(error);
		view.dismissStoresLoadingUI();
		view.handleStoreErrorResponse(error);
	}

	@Override
	public void onQStoreAccessTokenAPIError(Error error) {
		// A token failure dismisses both loading indicators and invalidates the access token on
		// the view.
		error.getErrorMessage();

		view.dismissStoresLoadingUI();
		view.dismissSpecialsLoadingUI();

		view.invalidateAccessToken();
	}

	@Override
	public void onQStoreAccessTokenExpired() {
		view.invalidateAccessToken();
	}

	@Override
	public void onQStoreAccessTokenReceived(String accessToken) {
		view.dismissStoresLoadingUI();
		view.dismissSpecialsLoadingUI();
		// Dismisses both indicators shown by fetchQStoreAccessToken; this method itself starts no
		// store or specials load.
		view.broadcastValidAccessToken();
	}

	@Override
	public void onStoreListReceived(List<ShopDetails> shopDetails) {
		int size = shopDetails.size();
		view.dismissStoresLoadingUI();
		view.displayStores(shopDetails);
	}

	@Override
	public void onEmptyStoreListReceived() {
		view.dismissStoresLoadingUI();
		view.displayEmptyStores();
	}

	/* Specials API */
	@Override
	public void onMarketSpecialsAPIError(Error error) {
		error.getErrorMessage();
		view.dismissSpecialsLoadingUI();
		view.handleMarketSpecialsResponseError(error);

		// On top of the error handling, a specials failure also shows the retry screen.
		view.showMarketShelvesRetryScreen();
	}

	@Override
	public void onMarketSpecialsReceived(List<SpecialResponse> specialsResponse) {
		int size = specialsResponse.size();
		view.dismissSpecialsLoadingUI();
		view.displayMarketSpecials(specialsResponse);
	}

	@Override
	public void onEmptyMarketSpecials() {
		view.dismissSpecialsLoadingUI();
		view.displayEmptyMarketSpecials();
	}

	@Override
	public void onQMoolaConversionRateReceived(ConversionRateResponse conversionRateList) {
		view.handleQMoolaConversionRate(conversionRateList);
	}

	@Override
	public void onQMoolaAPIError(Error error) {
		AppLogger.debug(TAG, "*** onQMoolaAPIError *** Not implemented");
		AppLogger.debug(TAG, error.getErrorMessage());
	}

	@Override
	public void onQMoolaBalanceReceived(QMoolaInfoResponse qMoolaInfoResponse) {

	}

	@Override
	public void authenticateAndLoadInformation() {
		// With a valid token, the store and specials loads are started back to back without
		// waiting on each other. Otherwise only the token fetch runs and nothing else loads here.
		boolean hasValidAccessToken = model.verifyAccessToken();
		if (hasValidAccessToken)
		{
             loadListOfStores();
			loadMarketSpecials();
		}
		else
		{
			fetchQStoreAccessToken();
		}
	}

	private void loadListOfStores() {

		view.showStoresLoadingUI();
		model.fetchListOfStores();
	}

	private void loadMarketSpecials() {
		view.showSpecialsLoadingUI();
		model.fetchMarketSpecials();
	}

	public void fetchQStoreAccessToken() {
		isFetchingAccessToken = true;
		// Both indicators are shown because both the store list and the specials depend on the
		// token.
		view.showStoresLoadingUI();
		view.showSpecialsLoadingUI();
		model.fetchAccessToken();
	}

	@Override
	public Context getContext() {
		return  view.getContext();
	}


	public void initialise() {
		view.initialise();
	}

	public void loadQMoolaConversionRate() {
		model.fetchQMoolaConversionRate();
	}
}
