package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceRequest;

/**
 * Payment model. getContext is delegated to the context holder given at construction.
 */
public abstract class ISettlePaymentModel extends ISettlePresenterView {
    public ISettlePaymentModel(ISettleTransactionContext settleContext) {
        super(settleContext);
    }

    /**
     * Returns the current wallet balance
     **/
    public abstract float fetchWalletBalance();

    /**
     * Makes the payment for the given HP transaction request
     **/
    public abstract void makeHPTransactionPayment(ValidateReferenceRequest request);

}
