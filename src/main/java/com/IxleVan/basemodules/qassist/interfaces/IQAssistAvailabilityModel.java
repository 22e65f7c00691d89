/*
 * Abstract model that starts the availability fetch and answers the first-time-user question. It
 * is built on the transaction context passed to its constructor.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;

public abstract class IQAssistAvailabilityModel extends ISettlePresenterView {

    public IQAssistAvailabilityModel(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void fetchQAssistAvailability();

    public abstract boolean isFirstTimeUser();

}
