/*
 * Requests a store's categories through ApiRequests for a given store location id and reports the
 * result through ICategoryPresenter callbacks. The success listener branches on the runtime type
 * of the response object. The error listener parses the response body into an Error: code 510 goes
 * to broadcastAndFlagQSTExpiry, other codes go to onStoreCategoriesAPIError, and a missing or
 * unparseable body is reported as the no-network error.
 */
package com.IxleVan.basemodules.market.model;

import logging.AppLogger;

import com.IxleVan.basemodules.market.Interface.ICategoryPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class CategoryModelImpl extends ICategoryModel {

    /**
     * Typed as ICategoryPresenter so the category callbacks can be called; every request takes its
     * context from it.
     */
    private ICategoryPresenter presenter;

    private static final String TAG = CategoryModelImpl.class.getName();

    public CategoryModelImpl(ICategoryPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void fetchCategory(int storeLocationId) {
        ApiRequests.fetchShopCategory(storeLocationId,
                presenter.getContext(), new CustomRequestListener(Category.class) {
                    @Override
                    public void onResponse(Object response) {
                        // A non-empty list goes to onStoreCategoriesReceived and an empty one to
                        // onEmptyStoreCategoryReceived, so the presenter always learns which case
                        // occurred.
                        if (response instanceof ArrayList) {
                            List<Category> categories = (List<Category>) response;
                            if (categories.size() > 0) {
                                presenter.onStoreCategoriesReceived(categories);
                            } else {
                                presenter.onEmptyStoreCategoryReceived();
                            }
                        } else if (response instanceof Error) {
                            Error error = (Error) response;
                            AppLogger.d(TAG, "Received Error::" + error.getErrorMessage());
                            presenter.onStoreCategoriesAPIError(error);
                        } else {
                            // Reached for null or any type that is neither a list nor an Error.
                            // The response is only logged, and the presenter receives no callback.
                            AppLogger.d(TAG, "*** unknown data received for fetch category *** ");
                            if (response != null)
                                AppLogger.d(TAG, "object " + response.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the cart error listeners, this one has no null check; the calls
                        // on error here and below expect a non-null VolleyError.
                        error.printStackTrace();
                        AppLogger.d(TAG, "fetchShopCategory error" + error.getMessage());
                        NetworkResponse networkResponse = error.networkResponse;
                        // With an error body that parses, the method returns after reporting it.
                        // With no body, or one that does not parse, the no-network error is
                        // reported.
                        if (networkResponse != null && networkResponse.data != null) {
                            Error qError = Error.getError(networkResponse.data);
                            if (qError != null) {
                                // Only the parsed error code decides expiry handling; the HTTP
                                // status code is not consulted.
                                if (qError.getErrorCode() == 510) {
                                    broadcastAndFlagQSTExpiry();
                                } else {
                                    presenter.onStoreCategoriesAPIError(qError);
                                }
                                return;
                            }
                        }
                        presenter.onStoreCategoriesAPIError(Error.getNoNetworkError());
                    }
                });
    }

}
