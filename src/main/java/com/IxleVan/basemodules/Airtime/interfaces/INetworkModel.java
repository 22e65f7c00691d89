/*
 * Abstract base for loading network details for a given Country, either fetched anew or read from
 * cache. The context goes straight to the ISettlePresenterView constructor.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.model.Country;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;

public abstract class INetworkModel extends ISettlePresenterView {
    public INetworkModel(ISettleTransactionContext settleTransactionContext) {
        super(settleTransactionContext);
    }

    public abstract void fetchNetworkDetails(Country region);

    public abstract void retrieveNetworkFromCache(Country region);
}
