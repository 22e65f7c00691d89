/*
 * Abstract base for a network-list presenter. Subclasses sync networks or show them from cache,
 * toggle a progress display, and receive the outcome as a list, an Error or an empty result
 * flagged by whether a sync was under way.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.model.Network;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

import java.util.List;

public abstract class INetworkPresenter extends ISettlePresenterView {
    /**
     * The selection holder supplied at construction, through which subclasses can read or change
     * the chosen country, network and product.
     */
    protected final CountryListener listener;

    public INetworkPresenter(ISettleTransactionContext settleTransactionContext, CountryListener clListener) {
        super(settleTransactionContext);
        listener = clListener;
    }

    public abstract void syncNetworks();

    public abstract void onNetworkDetailsError(Error error);

    public abstract void onNetworkListReceived(List<Network> list);

    public abstract void displayFromCache();

    public abstract void showProgress();

    public abstract void hideProgress();

    public abstract void onEmptyNetworkDetails(boolean isSyncing);
}
