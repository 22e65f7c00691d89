/*
 * Abstract presenter that gets the result of a terms-and-conditions fetch in one of three forms:
 * the received QAssistTCs, an Error on failure, or notice that nothing usable came back.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qassist.models.QAssistTCs;

public abstract class ITermsConditionPresenter extends ISettlePresenterView {

    public ITermsConditionPresenter(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void onTermsConditionsReceived(QAssistTCs tcs);

    public abstract void onTermsConditionError(Error error);

    public abstract void onEmptyTermsCondition();

}
