package com.IxleVan.basemodules.dmcp.interfaces;

import com.IxleVan.basemodules.core.interfaces.IPresenter;
import com.IxleVan.basemodules.dmcp.models.PaymentResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

/**
 * What the DMCP payment reports back to its presenter.
 */
public abstract class IDmcpPaymentPresenter extends IPresenter<IDmcpPaymentView> {

    public IDmcpPaymentPresenter(IDmcpPaymentView view) {
        super(view);
    }

    public abstract void onDmcpPaymentSuccess(PaymentResponse response);

    public abstract void onDmcpPaymentError(Error error);

    public abstract void onEmptyResponseReceived();
}
