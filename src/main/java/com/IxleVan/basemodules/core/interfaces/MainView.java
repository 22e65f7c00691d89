/*
 * Declares the hooks a screen implements to show and dismiss loading, handle a fetch Error, and
 * handle an empty response. These add to what IContextHelper declares.
 */
package com.IxleVan.basemodules.core.interfaces;

import com.IxleVan.basemodules.profile.interfaces.IContextHelper;

public interface MainView extends IContextHelper {
    void showLoadingUI();

    void dismissLoadingUI();

    void handleFetchError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);

    void handleEmptyResponse();
}
