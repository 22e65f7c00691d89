/*
 * Sends customer-creation and shipping-lookup requests through ApiRequests and turns each reply
 * into IShippingPresenter callbacks. Each method builds a success listener and a Volley error
 * listener before it issues the call. The shipping request body is built from the CachedCart
 * singleton when the fetch starts. Error bodies carrying code 510 go to broadcastAndFlagQSTExpiry
 * instead of the presenter, so an expired store token is handled apart from ordinary failures.
 */
package com.IxleVan.basemodules.market.model;

import android.content.Context;

import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.Interface.IShippingModel;
import com.IxleVan.basemodules.market.Interface.IShippingPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerRequest;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShippingV2;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class ShippingModelImpl extends IShippingModel {

	private static final String TAG = ShippingModelImpl.class.getName();
	/**
	 * Receives all results and provides the Context for requests.
	 */
	private IShippingPresenter presenter;

	public ShippingModelImpl(IShippingPresenter presenter) {
		super(presenter);
		this.presenter = presenter;
	}

	@Override
	public void createCustomer(CustomerRequest customerRequest) {
        CustomRequestListener responseListener = new CustomRequestListener <CustomerResponseUpdated >(CustomerResponseUpdated.class) {

            @Override
            public void onResponse(Object response) {
                if(response != null){
                    // A list reply is a success and is passed on whole, and an Error is a failure.
                    // A null reply or any other type produces no callback.
                    if (response instanceof ArrayList) {
                        ArrayList customerResponse = (ArrayList)response;
                        presenter.onCreateCustomerSuccess(customerResponse);
                    } else {
                        if (response instanceof  Error) {
                            Error error = (Error) response;
                            String errorMessage = error.getErrorMessage();
                            presenter.onCreateCustomerFailed(error);
                        }
                    }
                }
            }

        };

        Response.ErrorListener errorListener = new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // Holds the Error passed to onCreateCustomerFailed, unless one of the branches
                // below returns early.
                Error e = null;
				if (error != null) {
					NetworkResponse networkResponse = error.networkResponse;
					if (networkResponse !=null) {
						byte[] data = networkResponse.data;
						if(data!=null) {
							 // Parses the response body into an Error. Code 510 means an expired
							 // store token: the expiry handler runs and the presenter hears
							 // nothing. A body that does not parse also returns here with no
							 // callback.
							 e = Error.getError(data);
							if (e!=null) {
								if(e.getErrorCode() == 510) { //QST has expired
									broadcastAndFlagQSTExpiry();
									return;
								}
							} else {
								return;
							}
						}else{
							// A missing body, a missing network response or a missing VolleyError
							// is each reported as a no-network Error.
							e = Error.getNoNetworkError();
						}
					}
					else {
						e = Error.getNoNetworkError();
					}
				} else {
					e = Error.getNoNetworkError();
				}

                presenter.onCreateCustomerFailed(e);
            }
        };

		ApiRequests.createCustomer(customerRequest,presenter.getContext(), responseListener, errorListener);
	}

	@Override
	public void fetchShippingDetails() {
		// The request body is built from the cached cart at the moment the fetch starts.
		List<ShoppingCartResponse> shoppingCartArray = CachedCart.getInstance().constructShoppingCartAPIRequestBody();
        CustomRequestListener responseListener = new CustomRequestListener <ShippingV2>(ShippingV2.class) {

            @Override
            public void onResponse(Object response) {
                if(response != null){
					ShippingV2 apiResponse =null;

					if (response instanceof ShippingV2) {
						  apiResponse = (ShippingV2) response;
						// The carriers list reaches onShippingDetailsReceived only when it is an
						// ArrayList.
						if (apiResponse.getCarriers() instanceof ArrayList<?>) {
							ArrayList fetchShippingResponse = (ArrayList) apiResponse.getCarriers();
							int size = fetchShippingResponse.size();
							presenter.onShippingDetailsReceived(fetchShippingResponse);
						} else {
							if (response instanceof  Error) {
								Error error = (Error) response;
								String errorMessage = error.getErrorMessage();
								presenter.onFetchShippingDetailsAPIError(error);
							}
						}

						// Payment settings come in the same reply and are reported on their own,
						// whatever the carrier outcome. When they are absent, a generic Error goes
						// to the payment callback.
						if (apiResponse.getPaymentSettings() != null) {
							presenter.onPaymentSettingsReceived(apiResponse.getPaymentSettings());
						} else {
							presenter.onPaymentSettingsAPIError(Error.getGenericError());
						}
					}
				}
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                Error e = null;
				if (error != null) {
					NetworkResponse networkResponse = error.networkResponse;
					if (networkResponse !=null) {
						byte[] data = networkResponse.data;
						if(data!=null) {
							 e = Error.getError(data);
							if (e!=null) {
								// Here a 403 status also counts as an expired store token, but
								// only when the body parses to an Error. For example, a 403 with a
								// parsable body triggers the expiry handler, and so does a 500
								// whose body has code 510.
								if(e.getErrorCode() == 510 || networkResponse.statusCode == 403) { //QST has expired
									broadcastAndFlagQSTExpiry();
									return;
								}
							} else {
								return;
							}
						}else{
							// As in createCustomer, missing response data becomes a no-network
							// Error.
							e = Error.getNoNetworkError();
						}
					}
					else {
						e = Error.getNoNetworkError();
					}
				} else {
					e = Error.getNoNetworkError();
				}
                presenter.onFetchShippingDetailsAPIError(e);
            }
        };

		// The Context comes from the presenter through getContext.
		ApiRequests.fetchShipping(getContext(),shoppingCartArray,responseListener, errorListener);
	}

	@Override
	public Context getContext() {
		return  presenter.getContext();
	}
}
