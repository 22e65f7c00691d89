/*
 * Model contract to fetch the access token and to check its presence and validity.
 */
package com.IxleVan.basemodules.market.Interface;

public interface IQStoreTokenModel {

    void fetchQStoreAccessToken();

    boolean isQStoreAccessTokenAvailable();

    boolean isQStoreAccessTokenValid();
}
