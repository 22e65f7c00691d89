/*
 * Abstract model for taking a QAssist. It is built on the transaction context passed to its
 * constructor, and implementations send the request given to takeAssist.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.qassist.models.QAssistRequest;

public abstract class IAcceptQAssistModel extends ISettlePresenterView {
    public IAcceptQAssistModel(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void takeAssist(QAssistRequest qAssistRequest);
}
