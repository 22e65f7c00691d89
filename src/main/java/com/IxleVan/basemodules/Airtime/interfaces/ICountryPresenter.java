/*
 * Abstract base for a country-list presenter built on ISettlePresenterView, with the
 * settle-transaction context passed straight to the super constructor. Subclasses sync countries
 * or show them from cache, report whether a cache exists, and receive the outcome as a filled
 * list, an empty response or an Error.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

public abstract class ICountryPresenter extends ISettlePresenterView {
    public ICountryPresenter(ISettleTransactionContext settleTransactionContext) {
        super(settleTransactionContext);
    }

    public abstract void syncCountries(boolean poll);

    public abstract void displayFromCache();

    public abstract void onCountryListReceived();

    public abstract boolean hasCache();

    public abstract void onFetchCountriesError(Error error);

    public abstract void onEmptyResponseReceived();
}
