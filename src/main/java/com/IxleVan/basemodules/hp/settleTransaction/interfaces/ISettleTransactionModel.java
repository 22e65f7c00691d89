package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceRequest;

/**
 * Model for fetching reference details. getContext is delegated to the context holder given at
 * construction.
 */
public abstract class ISettleTransactionModel extends ISettlePresenterView {

    public ISettleTransactionModel(ISettleTransactionContext settleContext) {
        super(settleContext);
    }

    /**
     * Fetches the HP transaction details for the given reference request
     **/
    public abstract void fetchHPTransactionDetails(ValidateReferenceRequest request);

}
