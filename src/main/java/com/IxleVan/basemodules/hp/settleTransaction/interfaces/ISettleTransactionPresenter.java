package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

/**
 * Error here is the qmart modelV2 Error, not java.lang.Error. Context comes from the context
 * holder passed to the constructor.
 */
public abstract class ISettleTransactionPresenter extends ISettlePresenterView {
    public ISettleTransactionPresenter(ISettleTransactionContext settleContext) {
        super(settleContext);
    }

    /**
     * Called with the reference details returned by the response
     *
     * @param data the reference details response
     */
    public abstract void onHPReferenceDetailsReceived(ValidateReferenceResponse data);

    /**
     * Called with the error returned when fetching the reference details
     *
     * @param error the reference details response error
     */
    public abstract void onHPReferenceDetailsError(Error error);

    public abstract void onEmptyHPReferenceDetails(); // when empty response received
}
