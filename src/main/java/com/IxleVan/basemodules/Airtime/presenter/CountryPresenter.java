/*
 * Coordinates country loading between a view and a CountryImplModel that it builds with itself as
 * the callback. performFetchCountries shows the loading UI and then fetches. The success callback
 * receives no list, so it rebuilds one from the model's stored data through displayFromCache. The
 * empty and error callbacks dismiss the loading UI before notifying the view.
 */
package com.IxleVan.basemodules.Airtime.presenter;

import com.IxleVan.basemodules.Airtime.interfaces.ICountryPresenter;
import com.IxleVan.basemodules.Airtime.interfaces.ICountryView;
import com.IxleVan.basemodules.Airtime.model.Country;
import com.IxleVan.basemodules.Airtime.model.CountryImplModel;
import com.IxleVan.basemodules.Airtime.model.ICountryModel;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

import java.util.List;

public class CountryPresenter extends ICountryPresenter {
    private static final String TAG = CountryPresenter.class.getName();

    private ICountryView view;
    private ICountryModel model;

    public CountryPresenter(ICountryView view) {
        super(view);
        this.view = view;
        this.model = new CountryImplModel(this);
    }


    public void performFetchCountries() {
        view.showLoadingUI();
        model.fetchCountries();
    }

    @Override
    public void onCountryListReceived() {
        view.dismissLoadingUI();
       displayFromCache();
    }

    @Override
    public void onEmptyResponseReceived() {
        view.dismissLoadingUI();
        // false matches NetworkPresenter's cached flag, marking an empty result that came from a
        // fetch rather than from cache.
        view.handleEmptyResponse(false);
    }

    @Override
    public void onFetchCountriesError(Error errorCode) {
        view.dismissLoadingUI();
        view.onCountriesLoadingError(errorCode);
    }

    @Override
    public void syncCountries(boolean poll) {
        // Top-selling countries are requested before the full list, and poll is passed only to
        // that first call.
        model.fetchTopSellingCountries(poll);
        model.fetchCountries();
    }

    @Override
    public void displayFromCache() {
       final List<Country> result = model.buildDisplayableCountryList();
        // The dismiss also runs here because displayFromCache can be called on its own, not only
        // from onCountryListReceived.
        view.dismissLoadingUI();
        view.displayListOfCountries(result);
    }

    @Override
    public boolean hasCache() {
        return model.hasCache();
    }
}
