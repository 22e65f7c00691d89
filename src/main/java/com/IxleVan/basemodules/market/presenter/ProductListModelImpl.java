/*
 * Fetches product lists for a shop over Volley and turns each outcome into a presenter callback.
 * Each request goes through ApiRequests with a CustomRequestListener for Product and a
 * Response.ErrorListener. A list response becomes onStoreProductListReceived or
 * onEmptyStoreProductListReceived, and an Error becomes onStoreProductListAPIError. A token-expiry
 * response calls broadcastAndFlagQSTExpiry instead of any presenter callback, and only
 * fetchStoreProductsList also treats HTTP 403 as expiry. The presenter given to the constructor is
 * the one called back, reached through getPresenter.
 */
package com.IxleVan.basemodules.market.presenter;

import com.IxleVan.basemodules.market.Interface.IProductListPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class ProductListModelImpl extends IProductListModel {

    private static final String TAG = ProductListModelImpl.class.getCanonicalName();

    /**
     * Kept here as well as passed to the superclass so the anonymous listeners can reach it
     * through getPresenter.
     */
    private IProductListPresenter presenter;

    public ProductListModelImpl(IProductListPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void fetchSpecialProductsList(int offset, int limit, int shopID) {
        // The request's Context comes from the presenter, and the results arrive later in the two
        // listeners below.
        ApiRequests.fetchSpecialProductsList(offset, limit, shopID, presenter.getContext(), new CustomRequestListener(Product.class) {

            @Override
            public void onResponse(Object responseObject) {
                // A successful response is either an ArrayList of products or an Error object; any
                // other type produces no callback.
                if(responseObject instanceof ArrayList) {
                    List<Product> productList = (List<Product>) responseObject;

                    // An empty list is reported through its own callback rather than passed on as
                    // an empty list.
                    if(productList.size() > 0) {
                        getPresenter(ProductListModelImpl.this).onStoreProductListReceived(productList);
                    } else {
                        getPresenter(ProductListModelImpl.this).onEmptyStoreProductListReceived();
                    }

                } else if(responseObject instanceof com.IxleVan.basemodules.market.qmart.client.modelV2.Error){
                    // error object
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error error = (com.IxleVan.basemodules.market.qmart.client.modelV2.Error) responseObject;

                    getPresenter(ProductListModelImpl.this).onStoreProductListAPIError(error);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // gateway errors
                byte[] htmlBodyBytes = null;
                // htmlBodyBytes is assigned inside the condition, only after error and
                // networkResponse are known to be non-null. A missing error, response or body
                // therefore ends in the no-network error without dereferencing null.
                if (error == null || error.networkResponse == null || (htmlBodyBytes = error.networkResponse.data) == null) {
                    getPresenter(ProductListModelImpl.this).onStoreProductListAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
                } else {
                    // transform into object
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error errorResponse = com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(htmlBodyBytes);
                    // A body that does not parse into an Error maps to the no-network error.
                    if(errorResponse!= null) {
                        // Error code 510 in the body means the access token expired, and in that
                        // case the presenter gets no callback.
                        if(errorResponse.getErrorCode().intValue() == 510) {
                            // token has expired. refresh token needed
                            broadcastAndFlagQSTExpiry();
                        } else {
                            getPresenter(ProductListModelImpl.this).onStoreProductListAPIError(errorResponse);
                        }
                    } else {
                        getPresenter(ProductListModelImpl.this).onStoreProductListAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
                    }
                }

            }
        });
    }

    @Override
    public void fetchStoreProductsList(int offset, int limit, int shopID, int categoryID) {
        // Handled the same way as fetchSpecialProductsList, with categoryID passed through, the
        // Context taken from getContext() and 403 also handled in the error listener.
        ApiRequests.fetchShopProductsList(offset, limit, shopID, categoryID, getContext(), new CustomRequestListener(Product.class) {

            @Override
            public void onResponse(Object responseObject) {
                if(responseObject instanceof ArrayList) {
                    List<Product> productList = (List<Product>) responseObject;

                    if(productList.size() > 0) {
                        getPresenter(ProductListModelImpl.this).onStoreProductListReceived(productList);
                    } else {
                        getPresenter(ProductListModelImpl.this).onEmptyStoreProductListReceived();
                    }

                } else if(responseObject instanceof com.IxleVan.basemodules.market.qmart.client.modelV2.Error){
                    // error object
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error error = (com.IxleVan.basemodules.market.qmart.client.modelV2.Error) responseObject;

                    getPresenter(ProductListModelImpl.this).onStoreProductListAPIError(error);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // gateway errors
                byte[] htmlBodyBytes = null;
                // Same null-safe extraction of the response body as in the special-products
                // listener.
                if (error == null || error.networkResponse == null || (htmlBodyBytes = error.networkResponse.data) == null) {
                    getPresenter(ProductListModelImpl.this).onStoreProductListAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
                } else {
                    // transform into object
                    com.IxleVan.basemodules.market.qmart.client.modelV2.Error errorResponse = com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(htmlBodyBytes);
                    if(errorResponse!= null) {
                        // Unlike the special-products request, HTTP 403 also counts as token
                        // expiry here, whether or not the body parses into an Error.
                        if(errorResponse.getErrorCode().intValue() == 510 || (error.networkResponse.statusCode == 403)) {
                            // token has expired. refresh token needed
                            broadcastAndFlagQSTExpiry();
                        } else {
                            getPresenter(ProductListModelImpl.this).onStoreProductListAPIError(errorResponse);
                        }
                    } else if (error.networkResponse.statusCode == 403) {
                        broadcastAndFlagQSTExpiry();
                    } else {
                        getPresenter(ProductListModelImpl.this).onStoreProductListAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
                    }
                }

            }
        });
    }

    /**
     * Static so the anonymous listeners can get the enclosing instance's presenter via
     * ProductListModelImpl.this.
     */
    public static IProductListPresenter getPresenter(ProductListModelImpl m) {
        return m.presenter;
    }
}
