/*
 * Abstract model whose implementations fetch the terms and conditions, built on the transaction
 * context passed to its constructor.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;

public abstract class ITermsConditionModel extends ISettlePresenterView {

    public ITermsConditionModel(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void fetchTermsCondition();
}
