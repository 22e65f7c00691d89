/*
 * Connects a cart presenter to the server cart APIs and to the in-memory CachedCart singleton.
 * Each request method sends a call through ApiRequests with an anonymous success listener and a
 * Volley error listener, and reports every outcome as an ICartPresenter callback rather than a
 * return value. fetchShoppingCart first asks CachedCart whether local changes are pending; if they
 * are, it sends those changes through updateShoppingCart instead of fetching. Error bodies are
 * parsed into Error, and error code 510 goes to broadcastAndFlagQSTExpiry from the base class
 * instead of the presenter. For fetch, HTTP 403 also takes that path. verifyCartId only reads the
 * stored cart id from Prefs.
 */
package com.IxleVan.basemodules.market.model;

import logging.AppLogger;

import android.content.Context;

import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.Interface.ICartPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class CartModelImpl extends ICartModel {

    /**
     * Log tag, used when the cached cart list is null.
     */
    private String TAG = CartModelImpl.class.getName();
    /**
     * Typed as ICartPresenter so the cart-specific callbacks can be called; the same object is
     * passed to the base constructor, and every getContext call goes through it.
     */
    private ICartPresenter presenter;

    public CartModelImpl(ICartPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * Get the latest shopping cart state on the server
     */
    @Override
    public void fetchShoppingCart() {
        // check if an update to shoppingCart is required
        if (CachedCart.getInstance().isUpdateCartRequired()) {
            // Pending local changes take priority: the request body built from the cache is sent
            // as an update. The result then arrives through onShoppingCartUpdated or
            // onUpdateShoppingCartAPIError, not through the fetch callbacks.
            updateShoppingCart(CachedCart.getInstance().constructShoppingCartAPIRequestBody());
        } else {
            ApiRequests.fetchShoppingCart(
                    presenter.getContext(), new CustomRequestListener(ShoppingCartResponse.class) {
                        @Override
                        public void onResponse(Object response) {
                            // The listener delivers a plain Object: a list of ShoppingCartResponse
                            // on success or an Error. Null, or any other type, produces no
                            // presenter callback at all.
                            if (response != null) {
                                if (response instanceof ArrayList) {
                                    List<ShoppingCartResponse> cartItems =
                                            (ArrayList<ShoppingCartResponse>) response;
                                    // An empty list is reported through
                                    // onEmptyShoppingCartReceived, never as an empty item list.
                                    if (cartItems.size() > 0) {
                                        presenter.onShoppingCartItemsReceived(cartItems);
                                    } else {
                                        presenter.onEmptyShoppingCartReceived();
                                    }
                                } else if (response instanceof Error) {
                                    Error error = (Error) response;
                                    presenter.onFetchShoppingCartAPIError(error);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Once an error body parses, the method returns after reporting it.
                            // An unparseable body (null Error), or a missing VolleyError, network
                            // response or body, falls through to the no-network error.
                            if (volleyError != null) {
                                NetworkResponse networkResponse = volleyError.networkResponse;
                                if (networkResponse != null && networkResponse.data != null) {
                                    Error error = Error.getError(networkResponse.data);
                                    if (error != null) {
                                        // The expiry path is taken when either check matches. For
                                        // example, a parsed body with code 510 under any status,
                                        // or a 403 with any parsed code, goes to
                                        // broadcastAndFlagQSTExpiry. A 500 whose body carries some
                                        // other code reaches onFetchShoppingCartAPIError.
                                        if (error.getErrorCode() == 510 || networkResponse.statusCode ==
                                                403) {
                                            broadcastAndFlagQSTExpiry();
                                        } else {
                                            presenter.onFetchShoppingCartAPIError(error);
                                        }
                                        // Without this return, the no-network error below would be
                                        // reported as well.
                                        return;
                                    }
                                }
                            }
                            presenter.onFetchShoppingCartAPIError(Error.getNoNetworkError());
                        }
                    });
        }
    }

    @Override
    public Context getContext() {
        // Delegates to the presenter, so the model has no context of its own.
        return presenter.getContext();
    }

    @Override
    public void retrieveCachedCartItems() {
        // Reads only the local cache; no network request is made.
        List<CartItems> cartItems =
                CachedCart.getInstance().getCartItems();
        // Both null and empty end in onEmptyShoppingCartReceived, but only the null case is
        // logged.
        if (cartItems != null && cartItems.size() > 0) {
            presenter.onShoppingCartItemsRetrieved(cartItems);
        } else {
            if (cartItems == null) {
                AppLogger.log(TAG, "retrieveCachedCartItems is null ");
            }
            presenter.onEmptyShoppingCartReceived();
        }
    }

    /**
     * Update the latest changes to shopping cart on server
     */
    @Override
    public void updateShoppingCart(List<ShoppingCartResponse> cartItems) {
        // The outcome reaches the presenter only through onShoppingCartUpdated or
        // onUpdateShoppingCartAPIError, or through the expiry broadcast.
        ApiRequests.updateShoppingCart(presenter.getContext(), cartItems,
                new CustomRequestListener(ShoppingCartResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null) {
                            // Unlike fetch, an empty list is still passed to onShoppingCartUpdated
                            // instead of the empty-cart callback.
                            if (response instanceof ArrayList) {
                                List<ShoppingCartResponse> cartItems =
                                        (ArrayList<ShoppingCartResponse>) response;
                                presenter.onShoppingCartUpdated(cartItems);
                            } else if (response instanceof Error) {
                                Error error = (Error) response;
                                presenter.onUpdateShoppingCartAPIError(error);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Same error path as fetch, except that only error code 510 triggers
                        // expiry handling. A 403 whose body parses to another code is reported
                        // through onUpdateShoppingCartAPIError.
                        if (volleyError != null) {
                            NetworkResponse networkResponse = volleyError.networkResponse;
                            if (networkResponse != null && networkResponse.data != null) {
                                Error error = Error.getError(networkResponse.data);
                                if (error != null) {
                                    if (error.getErrorCode() == 510) {
                                        broadcastAndFlagQSTExpiry();
                                    } else {
                                        presenter.onUpdateShoppingCartAPIError(error);
                                    }
                                    return;
                                }
                            }
                        }
                        presenter.onUpdateShoppingCartAPIError(Error.getNoNetworkError());
                    }
                });
    }

    /**
     * Hits server & creates new Shopping Cart for the Customer
     */
    @Override
    public void createShoppingCart(List<ShoppingCartResponse> shoppingCartItems) {
        ApiRequests.createNewCart(presenter.getContext(), shoppingCartItems,
                new CustomRequestListener(ShoppingCartResponse.class) {
                    @Override
                    public void onResponse(Object response) {
                        // Any non-list response, including null or an Error, is reported as an
                        // empty cart rather than as an API error. An empty list still goes to
                        // onShoppingCartCreated.
                        if (response != null && response instanceof ArrayList) {
                            ArrayList<ShoppingCartResponse> shoppingCartItems =
                                    (ArrayList<ShoppingCartResponse>) response;
                            presenter.onShoppingCartCreated(shoppingCartItems);
                        } else {
                            presenter.onEmptyShoppingCartReceived();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError != null) {
                            NetworkResponse networkResponse = volleyError.networkResponse;
                            if (networkResponse != null && networkResponse.data != null) {
                                Error error = Error.getError(networkResponse.data);
                                // As in fetch and update, an unparseable body (null Error) falls
                                // through to the no-network error.
                                if (error != null) {
                                    // Only the parsed error code is checked here; the HTTP status
                                    // is ignored.
                                    if (error.getErrorCode() == 510) {
                                        broadcastAndFlagQSTExpiry();
                                    } else {
                                        presenter.onCreateShoppingCartAPIError(error);
                                    }
                                    return;
                                }
                            }
                        }
                        presenter.onCreateShoppingCartAPIError(Error.getNoNetworkError());
                    }
                });
    }

    /**
     * Verifies if local/saved copy of cartId is present
     * @return true if found, else false
     */
    @Override
    public boolean verifyCartId() {
        // A new Prefs is built on each call. A stored id of zero means no cart; any other value,
        // negatives included, counts as present.
        Prefs prefs = new Prefs(presenter.getContext());
        if (prefs.getCartId() != 0) { // expecting cart id (non-zero)
            return true;
        } else {
            return false;
        }
    }
}
