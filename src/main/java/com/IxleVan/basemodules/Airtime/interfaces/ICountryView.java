/*
 * View side of country loading: shows the list of countries or reports an Error, on top of what
 * IGeneralView declares.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.model.Country;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

import java.util.List;

public interface ICountryView extends IGeneralView {
    void onCountriesLoadingError(Error error);

    void displayListOfCountries(List<Country> list);
}
