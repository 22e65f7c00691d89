/*
 * View contract for taking a QAssist: it shows a successful amount or handles an Error, and
 * supplies the requested amount as a float.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;

public interface IAcceptQAssistView  extends IGeneralView {
    void displaySuccessfulQAssistTransaction(QAssistAmount amount);

    void handleQAssistError(Error error);

    float getQAssistAmount();
}
