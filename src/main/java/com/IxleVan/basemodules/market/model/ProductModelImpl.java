/*
 * Requests the details of one product within a special and a store, and reports the result or the
 * failure to the product presenter. The success listener accepts either a ProductResponse or a
 * parsed Error. The Volley error listener parses the response body and treats error code 510 or
 * HTTP status 403 as QStore token expiry, handing it to the inherited broadcastAndFlagQSTExpiry.
 */
package com.IxleVan.basemodules.market.model;

import com.IxleVan.basemodules.market.Interface.IProductModel;
import com.IxleVan.basemodules.market.Interface.IProductPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ProductResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProductModelImpl extends IProductModel {
    private static final String TAG = ProductModelImpl.class.getCanonicalName();

    private IProductPresenter presenter;

    public ProductModelImpl(IProductPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void fetchProductDetails(int specialId, int storeId, int productId) {
        // The three ids are passed to ApiRequests in the order specialId, storeId, productId,
        // which differs from neither the parameter order here nor across calls.
        ApiRequests.fetchSpecialProductDetails(specialId, storeId, productId, presenter.getContext(), new CustomRequestListener(ProductResponse.class) {

            @Override
            public void onResponse(Object object) {
                // A null response is dropped without notifying the presenter.
                if (object != null) {
                    if (object instanceof ProductResponse) {
                        ProductResponse product = (ProductResponse) object;
                        presenter.onProductDetailsReceived(product);
                    } else if (object instanceof Error) {
                        Error error = (Error) object;
                        error.getErrorMessage();
                        presenter.onProductDetailsAPIError(error);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Parsing needs the error, its response and the body all present; if any is null
                // the presenter gets the no-network Error, and if the body fails to parse no
                // callback fires.
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    Error generalErr = Error.getError(error.networkResponse.data);
                    if (generalErr != null) {
                        if (generalErr.getErrorCode() == 510 || error.networkResponse.statusCode == 403) {
                            broadcastAndFlagQSTExpiry();
                        } else {
                            presenter.onProductDetailsAPIError(generalErr);
                        }
                    }
                } else {
                    Error err = Error.getNoNetworkError();
                    presenter.onProductDetailsAPIError(err);
                }
            }
        });
    }
}
