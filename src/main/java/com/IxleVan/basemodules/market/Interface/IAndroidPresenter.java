/*
 * Contract a model uses to get a Context and to report that the access token expired.
 */
package com.IxleVan.basemodules.market.Interface;

import android.content.Context;

public interface IAndroidPresenter {

    Context getContext();

    void onQStoreAccessTokenExpired();
}
