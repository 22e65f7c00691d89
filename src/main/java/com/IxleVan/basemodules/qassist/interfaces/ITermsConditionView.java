/*
 * View contract that displays fetched terms, or handles an Error or an empty result; the presenter
 * picks which one applies.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qassist.models.QAssistTCs;

public interface ITermsConditionView extends IGeneralView {

    void displayTermsCondition(QAssistTCs QAssistTCs);

    void handleTermsConditionError(Error error);

    void handleEmptyTermsCondition();
}
