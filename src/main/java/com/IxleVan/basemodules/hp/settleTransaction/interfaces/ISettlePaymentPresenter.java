package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.model.SuccessResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

/**
 * Error here is the qmart modelV2 Error, not java.lang.Error. Context comes from the constructor's
 * context holder.
 */
public abstract class ISettlePaymentPresenter extends ISettlePresenterView {
    public ISettlePaymentPresenter(ISettleTransactionContext settleContext) {
        super(settleContext);
    }

    /**
     * Called when the payment transaction succeeds
     *
     * @param response the payment response
     */
    public abstract void onHPPaymentTransactionSuccess(SuccessResponse response);

    /**
     * Called with the error returned from the payment
     *
     * @param error the transaction payment response error
     */
    public abstract void onHPPaymentTransactionError(Error error);

    /**
     * when empty response received
     */
    public abstract void onHPPaymentEmptyResponseReceived();
}
