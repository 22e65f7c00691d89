/*
 * Abstract model contract for the SIM check: one operation taking a QHuntRequest, built on
 * ISettlePresenterView with its context handed to the base class.
 */
package com.IxleVan.basemodules.qhunt.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.qhunt.models.QHuntRequest;

public abstract class IQHuntModel extends ISettlePresenterView {
    public IQHuntModel(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void validateSimSerialNumber(QHuntRequest qHuntRequest);
}
