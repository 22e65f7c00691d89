package com.IxleVan.basemodules.dmcp.interfaces;

import com.IxleVan.basemodules.core.interfaces.IBaseView;
import com.IxleVan.basemodules.dmcp.models.SubscriberDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

public interface ISubscriberView extends IBaseView {
    void showLoadingUI();

    void dismissLoadingUI();

    void showSubscriberDetails(SubscriberDetails subscriberDetails);

    void handleSubscriberDetailsError(Error error);

    void handleEmptyResponse(boolean isEmpty);
}
