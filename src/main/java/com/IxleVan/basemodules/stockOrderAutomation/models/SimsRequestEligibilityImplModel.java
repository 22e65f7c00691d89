/*
 * Sends the eligibility check through the shared API request helper and routes each outcome to the
 * presenter given at construction. A reply parsed as Stockordersimrequeststatus goes to
 * onEligibleForSimsRequest, and a null or other reply goes to onEmptyResponseReceived. A request
 * failure goes through handleEligibilityError.
 */
package com.IxleVan.basemodules.stockOrderAutomation.models;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.stockOrderAutomation.interfaces.SimRequestEligibilityContract;
import com.android.volley.VolleyError;

public class SimsRequestEligibilityImplModel extends SimRequestEligibilityContract.ICheckSimRequestEligibilityModel{
    public static final int defaultCode = 0;
    private static final String TAG = SimsRequestImpModel.class.getName();

    /**
     * Typed as the concrete presenter so the callbacks can reach the presenter's result methods,
     * which the base class only receives as a context.
     */
    private SimRequestEligibilityContract.ICheckSimRequestEligibilityPresenter presenter;

    public SimsRequestEligibilityImplModel(SimRequestEligibilityContract.ICheckSimRequestEligibilityPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void checkIfEligibleForSimsRequest() {
        // The listener is given the status class so the helper can parse the reply into it; the
        // instanceof check below still guards against a null or different object.
        ApiRequests.checkSimRequestEligibility(presenter.getContext(), new CustomRequestListener(Stockordersimrequeststatus.class) {
            @Override
            public void onResponse(Object responseObject) {
                if (responseObject != null && responseObject instanceof Stockordersimrequeststatus) {
                    responseObject.toString();
                    Stockordersimrequeststatus stockordersimrequeststatus = (Stockordersimrequeststatus) responseObject;
                    presenter.onEligibleForSimsRequest(stockordersimrequeststatus);
                }else {
                    presenter.onEmptyResponseReceived();
                }
            }
        }, error -> handleEligibilityError(this, error));
    }


    // Reports the server's error body if one came back, otherwise a no-network error.
    private static void handleEligibilityError(SimsRequestEligibilityImplModel model, VolleyError error) {
        error.getMessage();
        // Any error that carries a body is treated as a server reply and parsed. A missing
        // response or body, or a body that does not parse into an Error, becomes a no-network error.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            Error myError = Error.getError(error.networkResponse.data);
            if (myError != null) {
                model.presenter.onCheckEligibleForSimsRequestError(myError);
                return;
            }
        }
        model.presenter.onCheckEligibleForSimsRequestError(Error.getNoNetworkError());
    }

}
