/*
 * Loads networks for the country returned by the listener inherited from INetworkPresenter and
 * passes the results to the view. The model is a NetworkImplModel built with this presenter as its
 * callback. It reports back through onNetworkListReceived, onNetworkDetailsError or
 * onEmptyNetworkDetails, and each of these dismisses the loading UI before updating the view.
 */
package com.IxleVan.basemodules.Airtime.presenter;

import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.Airtime.interfaces.INetworkPresenter;
import com.IxleVan.basemodules.Airtime.interfaces.INetworkView;
import com.IxleVan.basemodules.Airtime.model.Network;
import com.IxleVan.basemodules.Airtime.model.NetworkImplModel;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

import java.util.List;

public class NetworkPresenter extends INetworkPresenter {
    private static final String TAG = NetworkPresenter.class.getName();

    private INetworkView view;
    private NetworkImplModel model;

    public NetworkPresenter(INetworkView view, CountryListener listener) {
        super(view, listener);
        this.view = view;
        this.model = new NetworkImplModel(this);
    }

    @Override
    public void syncNetworks() {
        // With no country selected, nothing is fetched and no model callback follows.
        if (null != listener.getCountry()) {
            model.fetchNetworkDetails(listener.getCountry());
        }
    }

    @Override
    public void onNetworkListReceived(List<Network> networks) {
        view.dismissLoadingUI();
        view.displayNetworks(networks);
    }

    @Override
    public void hideProgress() {
        view.dismissLoadingUI();
    }

    @Override
    public void showProgress() {
        view.showLoadingUI();
    }

    @Override
    public void onNetworkDetailsError(Error error) {
        view.dismissLoadingUI();
        view.displayNetworkDetailsError(error);
    }

    @Override
    public void onEmptyNetworkDetails(boolean cached) {
        view.dismissLoadingUI();
        view.handleEmptyResponse(cached);
    }

    @Override
    public void displayFromCache() {
        // The loading UI is shown before the cache lookup, and the model's callbacks are the ones
        // that dismiss it.
        view.showLoadingUI();
        model.retrieveNetworkFromCache(listener.getCountry());
    }
}
