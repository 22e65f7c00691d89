/*
 * Abstract presenter that gets availability results as details in a QAssistAmount, an error
 * response with a status code, or an empty reply, and also exposes the first-time-user flag.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;
import com.IxleVan.basemodules.qassist.models.QAssistErrorResponse;

public abstract class IQAssistAvailabilityPresenter extends ISettlePresenterView {

    public IQAssistAvailabilityPresenter(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void onQAssistDetailsReceived(QAssistAmount amount);

    /**
     * In the shown model, statusCode is 0 when no response body arrived.
     */
    public abstract void onQAssistAvailabilityError(QAssistErrorResponse error, int statusCode);

    public abstract void onEmptyQAssist();

    public abstract boolean isFirstTimeUser();
}
