/*
 * Abstract presenter base for the easy-pay screen, built on the settle-transaction context. A
 * subclass receives either the fetched list of easy-pay suppliers or an error message, each
 * through its own callback.
 */
package com.IxleVan.basemodules.billPayment.Interface;

import com.IxleVan.basemodules.billPayment.model.SupplierModel;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;

import java.util.List;

public abstract class IEasyPayPresenter extends ISettlePresenterView {
    public IEasyPayPresenter(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void onListOfEasyPaySuppliersAvailable(List<SupplierModel> suppliers);

    public abstract void onRetrieveEasyPaySuppliersError(String message);
}
