/*
 * Common view callbacks for loading indicators, error messages and access-token validity
 * notifications.
 */
package com.IxleVan.basemodules.market.Interface;

public interface IView extends IAndroidView {
    void showLoadingUI();
    void dismissLoadingUI();
    void showErrorMessage(String errMsg);
    void broadcastValidAccessToken();
    void invalidateAccessToken();
}
