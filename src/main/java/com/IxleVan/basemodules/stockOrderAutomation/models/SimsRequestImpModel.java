/*
 * Sends the SIM request through the shared API request helper and routes each outcome to the
 * presenter given at construction. A reply parsed as Stockordersimrequest goes to
 * onSimsRequestSuccess, a null or other reply goes to onEmptyResponseReceived, and a request
 * failure goes through handleRequestError.
 */
package com.IxleVan.basemodules.stockOrderAutomation.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.stockOrderAutomation.interfaces.RequestSimsContract;
import com.android.volley.VolleyError;

public class SimsRequestImpModel extends RequestSimsContract.IRequestSimsModel {
    private static final String TAG = "com.IxleVan.basemodules.stockOrderAutomation.models.SimsRequestImpModel";

    private RequestSimsContract.IRequestSimsPresenter presenter;

    public SimsRequestImpModel(RequestSimsContract.IRequestSimsPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void requestSims() {
        // The listener is given the request class so the helper can parse the reply into it; the
        // instanceof check below still guards against a null or different object.
        ApiRequests.requestSims(presenter.getContext(), new CustomRequestListener(Stockordersimrequest.class) {
            @Override
            public void onResponse(Object responseObject) {
                if (responseObject != null && responseObject instanceof Stockordersimrequest) {
                    responseObject.toString();
                    Stockordersimrequest stockordersimrequest = (Stockordersimrequest)responseObject;
                    presenter.onSimsRequestSuccess(stockordersimrequest);
                }else {
                    presenter.onEmptyResponseReceived();
                }
            }
        }, error -> handleRequestError(this, error));
    }

    // Reports the server's error body if one came back, otherwise a no-network error.
    private static void handleRequestError(SimsRequestImpModel model, VolleyError error) {
        error.getMessage();
        // Volley leaves networkResponse null when no reply reached the client, for example on a
        // timeout, which is the case that falls back to the no-network error.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            Error myError = Error.getError(error.networkResponse.data);
            model.presenter.onSimsRequestError(myError);
            return;
        }
        model.presenter.onSimsRequestError(Error.getNoNetworkError());
    }

}
