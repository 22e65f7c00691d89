/*
 * Presenter contract providing a Context plus token-received and token-failed callbacks.
 */
package com.IxleVan.basemodules.market.Interface;

import android.content.Context;

public interface IQStorePresenter {

    Context getContext();

    void onQStoreAccessTokenReceived();

    void onFailedToReceiveQStoreAccessToken();
}
