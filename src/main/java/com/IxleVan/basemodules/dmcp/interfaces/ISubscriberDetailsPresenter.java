package com.IxleVan.basemodules.dmcp.interfaces;

import com.IxleVan.basemodules.core.interfaces.IPresenter;
import com.IxleVan.basemodules.dmcp.models.SubscriberDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

/**
 * What the subscriber lookup reports back to its presenter.
 */
public abstract class ISubscriberDetailsPresenter extends IPresenter<ISubscriberView> {

    public ISubscriberDetailsPresenter(ISubscriberView view) {
        super(view);
    }

    public abstract void onSubscriberDetailsReceived(SubscriberDetails subscriberDetails);

    public abstract void onSubscriberDetailsError(Error error);

    public abstract void onEmptySubscriberDetails();
}
