/*
 * Abstract presenter callbacks for the three outcomes of a SIM check (no response, an Error, or a
 * parsed QHuntResponse). The constructor's context goes straight to ISettlePresenterView.
 */
package com.IxleVan.basemodules.qhunt.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qhunt.models.QHuntResponse;

public abstract class IQHuntPresenter extends ISettlePresenterView {
    public IQHuntPresenter(ISettleTransactionContext context) {
        super(context);
    }

    public abstract void onEmptySimStatus();

    public abstract void onSimStatusError(Error error);

    public abstract void onSimStatusReceived(QHuntResponse simStatusResponse);
}
