/*
 * Abstract base that receives top-sellers outcomes. A fetch ends in a list, an Error or an empty
 * result, and a cache check ends as available, empty or unavailable, each through its own method.
 * The context goes straight to the ISettlePresenterView constructor.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.model.TopSeller;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

import java.util.List;

public abstract class ITopSellersPresenter extends ISettlePresenterView {

    public ITopSellersPresenter(ISettleTransactionContext settleTransactionContext) {
        super(settleTransactionContext);
    }

    public abstract void onTopSellersListReceived(List<TopSeller> topSellers);

    public abstract void onTopSellersListError(Error error);

    public abstract void onTopSellersListEmpty();

    public abstract void onTopSellersCacheAvailable();

    public abstract void onTopSellersCacheEmpty();

    public abstract void onTopSellersCacheUnavailable();
}
