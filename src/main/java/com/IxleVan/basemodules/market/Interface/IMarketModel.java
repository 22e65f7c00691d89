/*
 * Requests a market model must start: a token fetch and check, specials, stores, and QMoola
 * balance and rate. Only verifyAccessToken returns a value.
 */
package com.IxleVan.basemodules.market.Interface;

public abstract class IMarketModel extends IAndroidModel {

    public IMarketModel(IAndroidPresenter presenter) {
        super(presenter);
    }

    public abstract void fetchAccessToken();
    public abstract boolean verifyAccessToken();
    public abstract void fetchMarketSpecials();
    public abstract void fetchListOfStores();
    public abstract void fetchQMoolaBalance();
    public abstract void fetchQMoolaConversionRate();
}
