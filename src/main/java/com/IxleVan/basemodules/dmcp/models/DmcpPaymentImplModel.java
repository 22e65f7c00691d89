package com.IxleVan.basemodules.dmcp.models;

import com.IxleVan.basemodules.dmcp.interfaces.IDmcpPaymentModel;
import com.IxleVan.basemodules.dmcp.interfaces.IDmcpPaymentPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.android.volley.VolleyError;

/**
 * Makes a DMCP payment and passes the result to the presenter's success, empty or error callback.
 */
public class DmcpPaymentImplModel implements IDmcpPaymentModel {

    private final IDmcpPaymentPresenter presenter;

    public DmcpPaymentImplModel(IDmcpPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void makeDmcpPayment(PaymentRequest paymentRequest, String profileId, String accountNumber) {
        ApiRequests.createDmcpPayment(presenter.getContext(), paymentRequest, profileId, accountNumber, new CustomRequestListener(PaymentResponse.class) {
            @Override
            public void onResponse(Object o) {
                if (o instanceof PaymentResponse)
                    presenter.onDmcpPaymentSuccess((PaymentResponse) o);
                else if (o instanceof Error)
                    presenter.onDmcpPaymentError((Error) o);
                else
                    presenter.onEmptyResponseReceived();
            }
        }, error -> handleError(this, error));
    }

    /**
     * A response body is parsed into an Error; without one, the no-network error is reported.
     */
    public static void handleError(DmcpPaymentImplModel model, VolleyError volleyError) {
        Error error = null;
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null)
            error = Error.getError(volleyError.networkResponse.data);
        model.presenter.onDmcpPaymentError(error != null ? error : Error.getNoNetworkError());
    }
}
