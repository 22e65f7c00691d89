/*
 * Implements the market model by sending QStore requests through ApiRequests and turning each
 * outcome into a presenter callback. Prefs is the shared state. fetchAccessToken trades the stored
 * access token and agent id for a QStore JWT, saves the JWT with its expiry and clears the expired
 * flag, and verifyAccessToken later reads those same values. Each fetch pairs a success listener,
 * which may receive either the typed result or a parsed Error, with a Volley error listener that
 * parses the response body into an Error. In every handler except the conversion-rate one, error
 * code 510 goes to the inherited broadcastAndFlagQSTExpiry, and a failure with no network response
 * becomes the no-network Error.
 */
package com.IxleVan.basemodules.market.model;

import logging.AppLogger;

import com.IxleVan.basemodules.market.Interface.IMarketModel;
import com.IxleVan.basemodules.market.Interface.IMarketPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.QStoreAuthRequest;
import com.IxleVan.basemodules.market.qmart.client.modelV2.QStoreAuthResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;
import com.IxleVan.basemodules.moola.model.ConversionRateResponse;
import com.IxleVan.basemodules.moola.model.QMoolaInfoResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class MarketModelImpl extends IMarketModel {
    /**
     * Kept as IMarketPresenter for the callbacks below; the same object is also passed to the
     * superclass constructor.
     */
    private IMarketPresenter presenter;
    private static String TAG = MarketModelImpl.class.getCanonicalName();
    private Prefs pref;

    public MarketModelImpl(IMarketPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
        // Prefs is built from the presenter's context, so the presenter must already supply a
        // context while the model is being constructed.
        pref = new Prefs(presenter.getContext());
    }

    @Override
    public void fetchAccessToken() {
        String accessToken = pref.getaccessToken();
        String qAgentId = pref.getQAgentId();

        // The request carries the stored access token and agent id read just above, plus a fixed
        // channel and location.
        final QStoreAuthRequest request = new QStoreAuthRequest();
        request.setQagentId(qAgentId);
        request.setAccessToken(accessToken);
        request.setChannel("ixlevan");
        request.setLocation("NA");

        ApiRequests.tradeAccessToken(presenter.getContext(), request, new CustomRequestListener(QStoreAuthResponse.class) {
            @Override
            public void onResponse(Object object) {
                // The JWT and its expiry are saved and the expired flag is cleared before the
                // presenter is told, so code run from onQStoreAccessTokenReceived already sees the
                // new token and the cleared flag in Prefs.
                if (object instanceof QStoreAuthResponse) {
                    QStoreAuthResponse response = (QStoreAuthResponse) object;
                    pref.setQStoreToken(response.getJWT());
                    pref.setQStoreTokenExpiry(response.getExpiryDate());
                    pref.resetQSTExpiredFlag();
                    presenter.onQStoreAccessTokenReceived(response.getJWT());
                } else if (object instanceof Error) {
                    Error error = (Error) object;
                    error.getErrorMessage();
                    presenter.onQStoreAccessTokenAPIError(error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.d(TAG, "QStore Auth Error");
                // Only a failure that carries an HTTP response is parsed; a null error, or one
                // without networkResponse, is reported as the no-network Error.
                if (error != null && error.networkResponse != null) {
                    NetworkResponse response = error.networkResponse;
                    Error err = Error.getError(response.data);
                    // If the body does not parse into an Error, the presenter gets no callback for
                    // this request.
                    if (err != null) {
                        // Error code 510 in the body is handled as QStore token expiry through
                        // broadcastAndFlagQSTExpiry instead of the presenter's error callback.
                        if (err.getErrorCode() == 510) {
                            broadcastAndFlagQSTExpiry();
                        } else {
                            presenter.onQStoreAccessTokenAPIError(err);
                        }
                    }
                } else {
                    Error err = Error.getNoNetworkError();
                    presenter.onQStoreAccessTokenAPIError(err);
                }
            }
        });
    }

    @Override
    public void fetchListOfStores() {
        ApiRequests.fetchStores(presenter.getContext(), new CustomRequestListener(ShopDetails.class) {

            @Override
            public void onResponse(Object object) {
                // The store list arrives as an ArrayList, and an empty list gets its own callback,
                // separate from the error path. For example, size 0 calls
                // onEmptyStoreListReceived, while size 3 passes all three stores on.
                if (object instanceof ArrayList) {
                    List<ShopDetails> stores = (ArrayList) object;
                    int size = stores.size();
                    if (size > 0) {
                        presenter.onStoreListReceived(stores);
                    } else {
                        presenter.onEmptyStoreListReceived();
                    }
                } else if (object instanceof Error) {
                    Error error = (Error) object;
                    error.getErrorMessage();
                    presenter.onFetchStoresAPIError(error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.d(TAG, "fetchStores error");

                if (error != null && error.networkResponse != null) {
                    NetworkResponse response = error.networkResponse;
                    Error err = Error.getError(response.data);
                    if (err != null) {
                        // Logs the parsed message together with the HTTP status, for example "...
                        // and status code is 500".
                        AppLogger.d(TAG, err.getErrorMessage() + " and status code is " + response.statusCode);
                        if (err.getErrorCode() == 510) {
                            broadcastAndFlagQSTExpiry();
                        } else {
                            presenter.onFetchStoresAPIError(err);
                        }
                    }

                } else {
                    AppLogger.d(TAG, "networkResponse was null for fetchStores");
                    Error err = Error.getNoNetworkError();
                    presenter.onFetchStoresAPIError(err);
                }
            }
        });
    }


    /*
     * Fetch MarketSpecials.
     * */
    @Override
    public void fetchMarketSpecials() {
        ApiRequests.fetchSpecialProducts(presenter.getContext(), new CustomRequestListener(SpecialResponse.class) {
            @Override
            public void onResponse(Object object) {
                if (object instanceof ArrayList) {
                    // This follows the same pattern as the store list: a non-empty list goes to
                    // onMarketSpecialsReceived, and an empty one goes to onEmptyMarketSpecials.
                    List<SpecialResponse> specialProducts = (ArrayList) object;
                    int size = specialProducts.size();
                    if (size > 0) {
                        presenter.onMarketSpecialsReceived(specialProducts);
                    } else {
                        presenter.onEmptyMarketSpecials();
                    }
                } else if (object instanceof Error) {
                    Error error = (Error) object;
                    error.getErrorMessage();
                    presenter.onMarketSpecialsAPIError(error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && error.networkResponse != null) {
                    NetworkResponse response = error.networkResponse;
                    Error err = Error.getError(response.data);
                    if (err != null) {
                        // Here an HTTP 403 also counts as token expiry, but only when the body
                        // parsed into an Error; a 403 with an unparseable body produces no
                        // callback.
                        if (err.getErrorCode() == 510 || response.statusCode == 403) {
                            broadcastAndFlagQSTExpiry();
                        } else {
                            presenter.onMarketSpecialsAPIError(err);
                        }
                    }
                } else {
                    Error err = Error.getNoNetworkError();
                    presenter.onMarketSpecialsAPIError(err);
                }
            }
        });
    }

    @Override
    public void fetchQMoolaBalance() {
        // Unlike the other market calls, the context comes from the inherited getContext rather
        // than from the presenter.
        ApiRequests.fetchMoolaBalance(
                getContext(),
                new CustomRequestListener(QMoolaInfoResponse.class) {
                    @Override
                    public void onResponse(Object object) {
                        if (object instanceof QMoolaInfoResponse) {
                            QMoolaInfoResponse info = (QMoolaInfoResponse) object;
                            presenter.onQMoolaBalanceReceived(info);
                        } else if (object instanceof Error) {
                            Error error = (Error) object;
                            error.getErrorMessage();
                            presenter.onQMoolaAPIError(error);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Both a response and a body must be present before parsing; a response
                        // with null data falls through to the no-network Error.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            Error err = Error.getError(error.networkResponse.data);
                            if (err != null) {
                                if (err.getErrorCode() == 510) {
                                    broadcastAndFlagQSTExpiry();
                                } else {
                                    presenter.onQMoolaAPIError(err);
                                }
                            }
                        } else {
                            Error err = Error.getNoNetworkError();
                            presenter.onQMoolaAPIError(err);
                        }
                    }
                }
        );
    }

    @Override
    public void fetchQMoolaConversionRate() {
        ApiRequests.fetchConversionRate(
                presenter.getContext(),
                new CustomRequestListener(ConversionRateResponse.class) {
                    @Override
                    public void onResponse(Object object) {

                        // Conversion-rate results go to their own callback, but rate errors share
                        // onQMoolaAPIError with the balance request.
                        if (object instanceof ConversionRateResponse) {
                            ConversionRateResponse response = (ConversionRateResponse) object;
                            response.getConversionRatio();
                            presenter.onQMoolaConversionRateReceived(response);

                        } else if (object instanceof Error) {
                            Error error = (Error) object;
                            error.getErrorMessage();
                            presenter.onQMoolaAPIError(error);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // In this handler every parsed error, including code 510, goes to
                        // onQMoolaAPIError, and there is no expiry branch.
                        if (error.networkResponse == null) {
                            presenter.onQMoolaAPIError(Error.getNoNetworkError());
                        } else {
                            Error err = Error.getError(error.networkResponse.data);
                            if (err != null) {
                                presenter.onQMoolaAPIError(err);
                            }
                        }
                    }
                }
        );
    }

    /**
     * A token counts as usable only if one is stored and hasQSTExpired is false. For example,
     * after the expired flag is set, a stored JWT still returns false until fetchAccessToken
     * resets the flag.
     */
    @Override
    public boolean verifyAccessToken() {
        String storeToken = pref.getQStoreToken();
        if (storeToken == null) {
            return false;
        }
        return !pref.hasQSTExpired();
    }
}
