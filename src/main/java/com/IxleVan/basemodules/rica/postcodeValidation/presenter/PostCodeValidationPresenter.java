/*
 * Connects a postal-code lookup screen to its model: the model is built with this presenter passed
 * in, and the on... callbacks hand what they receive (cities, suburbs, a postal code, an empty
 * result or an error) on to the view. Callers start a lookup with retrievePostalCode for the
 * remote path, which always sends the fixed country code, or with retrievePostalCodeLocally for
 * the local path. Both show the loading UI before asking the model.
 */
package com.IxleVan.basemodules.rica.postcodeValidation.presenter;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.rica.postcodeValidation.interfaces.PostCodeValidationContract;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoCity;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoSuburb;
import com.IxleVan.basemodules.rica.postcodeValidation.models.PostCodeValidationImplModel;

import java.util.List;

/**
 * Responsible for passing city/suburb information to the view
 * <p>
 * if needed user can provide suburb/city & app will get the post code for given suburb/city.
 */
public class PostCodeValidationPresenter extends PostCodeValidationContract.IPostCodeValidationPresenter {
    private static final String TAG = PostCodeValidationPresenter.class.getName();

    private static final String COUNTRY_CODE = "ZA";
    /**
     * Created in the constructor with this presenter passed in, so the model holds a reference
     * back to it from the start.
     */
    PostCodeValidationContract.IPostCodeValidationModel model;
    PostCodeValidationContract.IPostCodeValidationView view;

    public PostCodeValidationPresenter(PostCodeValidationContract.IPostCodeValidationView postCodeValidationView) {
        super(postCodeValidationView);
        this.view = postCodeValidationView;
        this.model = new PostCodeValidationImplModel(this);
    }

    @Override
    public void onCityInformationError(Error error) {
        view.dismissLoadingUI();
        view.handleCityAutocompleteError(error);

    }

    @Override
    public void onCityInformationListReceived(List<GeoCity> cityInformationList) {
        // Unlike the error, empty and postal-code callbacks, the two list callbacks leave the
        // loading UI showing.
        view.displayCityAutoComplete(cityInformationList);
    }

    @Override
    public void onEmptyCitySuburbInformation() {
        view.dismissLoadingUI();
        view.handleEmptyCitySuburbInformation();
    }

    @Override
    public void onPostCodeReceived(String postCode) {
        view.dismissLoadingUI();
        view.displayPostalCode(postCode);
    }

    @Override
    public void onSuburbInformationError(Error error) {
        view.dismissLoadingUI();
        view.handleSuburbAutocompleteError(error);

    }

    @Override
    public void onSuburbInformationListReceived(List<GeoSuburb> suburbInformationList) {
        view.displaySuburbAutoComplete(suburbInformationList);
    }

    public void retrievePostalCode(String streetName, String city, String suburb) {
        showLoading();
        // The country code is fixed by COUNTRY_CODE; only street, city and suburb vary from call
        // to call.
        model.fetchPostCode(COUNTRY_CODE, streetName, city,suburb);
    }

    public void retrievePostalCodeLocally(String streetName, String city, String suburb) {
        view.showLoadingUI();
        // No country code is passed on this path, and the loading UI is shown directly on the view
        // rather than through showLoading.
        model.fetchPostalCodeLocally(streetName,city,suburb);
    }

    @Override
    public void showLoading() {
        view.showLoadingUI();
    }
}
