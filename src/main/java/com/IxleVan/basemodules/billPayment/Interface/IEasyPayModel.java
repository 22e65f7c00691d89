/*
 * Abstract model base for the easy-pay screen. It passes the settle-transaction context up to
 * ISettlePresenterView and leaves fetching the easy-pay providers to subclasses.
 */
package com.IxleVan.basemodules.billPayment.Interface;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;

public abstract class IEasyPayModel extends ISettlePresenterView {
    public IEasyPayModel(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void retrieveEasyPayProviders();
}
