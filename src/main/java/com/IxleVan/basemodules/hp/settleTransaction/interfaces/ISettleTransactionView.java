/*
 * View contract for showing validated reference details or the error returned, on top of the
 * shared loading callbacks.
 */
package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

public interface ISettleTransactionView extends IGeneralView {
    void showHPReferenceDetails(ValidateReferenceResponse data);

    void handleHPReferenceDetailsError(Error error);
}
