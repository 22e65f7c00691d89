/*
 * Common screen callbacks: show or hide a loading state and react to an empty response.
 */
package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

public interface IGeneralView extends ISettleTransactionContext {
    void showLoadingUI();

    void dismissLoadingUI();

    void handleEmptyResponse(boolean isServerCallEmptyResponse);

}
