/*
 * View callbacks for a token fetch: token received, retries exhausted, or an existing token still
 * valid.
 */
package com.IxleVan.basemodules.market.Interface;

import android.content.Context;

public interface IQStoreTokenView {

    Context getContext();

    void onQStoreAccessTokenReceived();

    void onMaxRetryReached();

    void onQStoreTokenStillValid();
}
