/*
 * Looks up the details of a settlement reference through the shared API client and reports the
 * result to the presenter. A ValidateReferenceResponse goes to onHPReferenceDetailsReceived, and a
 * null reply goes to onEmptyHPReferenceDetails. An Error object and a Volley failure both go to
 * onHPReferenceDetailsError. The presenter given to the constructor supplies the request context
 * and receives every callback.
 */
package com.IxleVan.basemodules.hp.settleTransaction.model;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionModel;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SettleTransactionImplModel extends ISettleTransactionModel {

    private static final String TAG = SettleTransactionImplModel.class.getName();
    private ISettleTransactionPresenter presenter;

    public SettleTransactionImplModel(ISettleTransactionPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }



    @Override
    public void fetchHPTransactionDetails(ValidateReferenceRequest request) {

        ApiRequests.fetchReferenceDetails(presenter.getContext(), request, new CustomRequestListener(ValidateReferenceResponse.class) {
            @Override
            public void onResponse(Object o) {
                if (o == null) {
                    presenter.onEmptyHPReferenceDetails();
                    return;
                } else if (o instanceof ValidateReferenceResponse) {
                    ValidateReferenceResponse validateReferenceResponse = (ValidateReferenceResponse) o;
                    presenter.onHPReferenceDetailsReceived(validateReferenceResponse);
                } else if (o instanceof Error) {
                    Error error = (Error) o;
                    presenter.onHPReferenceDetailsError(error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleReferenceError(error);
            }
        });
    }

    /**
     * Uses the same fallback as the cart. A response body that parses is reported as an Error;
     * without one, the no-network error is reported.
     */
    private void handleReferenceError(VolleyError volleyError) {
        Error error;
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            // A body that fails to parse falls through to the no-network error below, so this path
            // never produces an empty-details callback.
            error = Error.getError(volleyError.networkResponse.data);
            if (error != null) {
                presenter.onHPReferenceDetailsError(error);
                return;
            }
        }
        error = Error.getNoNetworkError();
        presenter.onHPReferenceDetailsError(error);
    }

}
