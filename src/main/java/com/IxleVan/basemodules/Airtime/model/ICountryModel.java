/*
 * Abstract base for country data sources, built on ISettlePresenterView with the context passed
 * straight to its constructor. Subclasses fetch all countries or top-selling ones (the latter
 * taking a forceRefresh flag), report whether a cache exists, and build the displayable list.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;

import java.util.List;

public abstract class ICountryModel extends ISettlePresenterView
{
    public ICountryModel(ISettleTransactionContext context) {
        super(context);
    }

    public abstract List<Country> buildDisplayableCountryList();

    public abstract void fetchCountries();

    public abstract void fetchTopSellingCountries(boolean forceRefresh);

    public abstract boolean hasCache();
}
