package com.IxleVan.basemodules.dmcp.interfaces;

import com.IxleVan.basemodules.core.interfaces.IBaseView;
import com.IxleVan.basemodules.dmcp.models.PaymentResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

public interface IDmcpPaymentView extends IBaseView {
    void showLoadingUI();

    void dismissLoadingUI();

    void displayPaymentSuccess(PaymentResponse response);

    void handleDmcpPaymentError(Error error);

    void handleEmptyResponse(boolean responseIsEmpty);
}
