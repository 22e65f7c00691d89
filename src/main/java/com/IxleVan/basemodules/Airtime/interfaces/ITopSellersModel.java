/*
 * Abstract base for top-sellers data: fetches the list for a country given by name, and checks the
 * cached list. The context is passed to ISettlePresenterView.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;

public abstract class ITopSellersModel extends ISettlePresenterView {
    public ITopSellersModel(ISettleTransactionContext settleTransactionContext) {
        super(settleTransactionContext);
    }

    public abstract void fetchTopSellersList(String countryName);

    public abstract void validateTopSellersCache();
}
