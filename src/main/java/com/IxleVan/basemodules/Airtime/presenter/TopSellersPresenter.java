/*
 * Drives the top sellers screen. loadTopSellersList fetches the list for a country code, and
 * checkTopSellersLocalCache asks the model to validate its cache; both show the loading UI first.
 * The model answers through the ITopSellersPresenter callbacks, most of which dismiss the loading
 * UI and then show the list, an empty state or a cache state.
 */
package com.IxleVan.basemodules.Airtime.presenter;

import com.IxleVan.basemodules.Airtime.interfaces.ITopSellersModel;
import com.IxleVan.basemodules.Airtime.interfaces.ITopSellersPresenter;
import com.IxleVan.basemodules.Airtime.interfaces.ITopSellersView;
import com.IxleVan.basemodules.Airtime.model.TopSeller;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

import java.util.List;

public class TopSellersPresenter extends ITopSellersPresenter {
    private static final String TAG = TopSellersPresenter.class.getName();


    private ITopSellersView iTopSellersView;
    private ITopSellersModel iTopSellersModel;

    public TopSellersPresenter(ITopSellersView view) {
        super(view);
        this.iTopSellersView = view;
    }
    public void loadTopSellersList( String countryCode ) {
        iTopSellersView.showLoadingUI();
        iTopSellersModel.fetchTopSellersList( countryCode );
    }

    public void checkTopSellersLocalCache() {
        iTopSellersView.showLoadingUI();
        iTopSellersModel.validateTopSellersCache();
    }

    @Override
    public void onTopSellersListReceived( List<TopSeller> topSellerList ) {
        iTopSellersView.dismissLoadingUI();
        iTopSellersView.displayTopSellersList( topSellerList );
    }

    @Override
    public void onTopSellersListError( Error errorCode ) {

    }

    @Override
    public void onTopSellersListEmpty() {
        iTopSellersView.dismissLoadingUI();
        // false marks the empty result as coming from the fetch, while onTopSellersCacheEmpty
        // passes true for an empty cache.
        iTopSellersView.handleEmptyResponse( false );
    }

    @Override
    public void onTopSellersCacheAvailable() {
        // A valid cache only clears the loading UI, and no list is handed to the view here.
        iTopSellersView.dismissLoadingUI();
    }

    @Override
    public void onTopSellersCacheUnavailable() {
        iTopSellersView.dismissLoadingUI();
        // This differs from onTopSellersCacheEmpty: here the view gets a dedicated no-cache call
        // instead of handleEmptyResponse(true).
        iTopSellersView.handleEmptyTopSellersFromCache();
    }

    @Override
    public void onTopSellersCacheEmpty() {
        iTopSellersView.dismissLoadingUI();
        iTopSellersView.handleEmptyResponse( true );
    }
}
