/*
 * Abstract presenter that gets the outcome of a take-assist request through one of three
 * callbacks: an empty reply, a failure carrying an Error, or success carrying the resulting
 * QAssistAmount.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;

public abstract class IAcceptQAssistPresenter extends ISettlePresenterView {

    public IAcceptQAssistPresenter(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void onEmptyResponseReceived();

    public abstract void onQAssistFailure(Error error);

    public abstract void onQAssistSuccessful(QAssistAmount amount);

}
