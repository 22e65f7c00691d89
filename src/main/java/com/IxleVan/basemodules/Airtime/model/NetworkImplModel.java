/*
 * Loads a country's operators either from the server or from data already attached to the Country,
 * and reports the outcome to the presenter. A successful server reply is saved to the local
 * database, networks first and then each network's products, before the presenter receives the
 * list. An empty or unexpected reply and a failed request each have their own presenter callback.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.IxleVan.basemodules.Airtime.interfaces.INetworkModel;
import com.IxleVan.basemodules.Airtime.interfaces.INetworkPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.Response;

public class NetworkImplModel extends INetworkModel {

    private static final String TAG = NetworkImplModel.class.getName();

    private INetworkPresenter presenter;


    public NetworkImplModel(INetworkPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * Each network gets the country code, and each product gets the operator id, before it is
     * saved; this ties products to networks for Network.getProducts. Calling getProducts on a
     * network whose list is empty loads stored products from the database, so those rows are saved
     * again.
     */
    private void saveNetworkList(Country country,List<Network> networks)
    {
        for (Network network:networks) {
            network.setCountryCode(country.getCountryCode());
            network.save();

            if((network.getProducts()!=null)&&(network.getProducts().size()>0))
            {
                for ( Denominator denominator:network.getProducts()) {
                        denominator.setOperatorId(network.getOperatorId());
                        denominator.save();
                }
            }
        }
    }


    @Override
    public void fetchNetworkDetails(final Country country) {

        country.getCountryName();
        // Sends the country's code and its dateUpdated value with the request.
        ApiRequests.fetchNetwork(presenter.getContext(), country.getCountryCode(), country.getDateUpdated(), new CustomRequestListener(Network.class) {
            @Override
            public void onResponse(Object response) {

                // Anything other than a non-null ArrayList is reported with false, a value
                // retrieveNetworkFromCache never passes, so an empty server reply is
                // distinguishable from an empty cache.
                if ((response != null)&&(response instanceof  ArrayList)) {
                    response.toString();
                    presenter.showProgress();
                    ArrayList<Network> networks = (ArrayList<Network>) response;
                    // Saving runs before the presenter gets the list, so anything the presenter
                    // reads back from the database already includes this reply.
                    saveNetworkList(country,networks);
                    presenter.onNetworkListReceived(networks);
                } else {
                    presenter.onEmptyNetworkDetails(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A response body is parsed into an Error. When there is no body, or when parsing
                // returns null, the generic no-network error is sent instead.
                if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    Error error = Error.getError(volleyError.networkResponse.data);
                    presenter.onNetworkDetailsError(error != null ? error : Error.getNoNetworkError());
                } else
                    presenter.onNetworkDetailsError(Error.getNoNetworkError());
            }
        });
    }

    @Override
    public void retrieveNetworkFromCache(Country country) {
        // Never contacts the server. A null country and a country without networks both end in
        // onEmptyNetworkDetails(true).
        if (country == null) {
            presenter.onEmptyNetworkDetails(true);
            return;
        }

        List<Network> networks = country.getNetworks();

        if (networks == null || networks.size() == 0) {
            presenter.onEmptyNetworkDetails(true);
        } else

        {
            country.getCountryName();
            networks.size();
            presenter.onNetworkListReceived(networks);
        }
    }
}
