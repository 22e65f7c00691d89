/*
 * Declares the three roles of the postcode lookup: a model that fetches a postcode, a presenter
 * that receives postcodes, city and suburb lists and errors, and a view that displays them. The
 * model and presenter are abstract classes built on a settle transaction context. The view is a
 * plain interface that extends the general view.
 */
package com.IxleVan.basemodules.rica.postcodeValidation.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoCity;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoSuburb;

import java.util.List;

public interface PostCodeValidationContract {

    /**
     * Both abstract roles pass the context straight to the base class, so subclasses must supply
     * it when they are constructed.
     */
    abstract class IPostCodeValidationModel extends ISettlePresenterView {

        public IPostCodeValidationModel(ISettleTransactionContext settleTransactionContext) {
            super(settleTransactionContext);
        }

        /**
         * Takes a zone in addition to province, city and suburb. The local variant below takes no
         * zone.
         */
        public abstract void fetchPostCode(String province, String city, String suburb, String zone);
        public abstract void fetchPostalCodeLocally(String province, String city, String suburb );
    }

    abstract class IPostCodeValidationPresenter extends ISettlePresenterView {

        public IPostCodeValidationPresenter(ISettleTransactionContext settleTransactionContext) {
            super(settleTransactionContext);
        }

        public abstract void onPostCodeReceived(String postCode);
        public abstract void onCityInformationListReceived(List<GeoCity> cityList);
        public abstract void onSuburbInformationListReceived(List<GeoSuburb> suburbList);
        /**
         * Kept apart from the two error callbacks, as its own path for empty city or suburb
         * information.
         */
        public abstract void onEmptyCitySuburbInformation();
        public abstract void onCityInformationError(Error error);
        public abstract void onSuburbInformationError(Error error);
        public abstract void showLoading();
    }

    interface IPostCodeValidationView extends IGeneralView {

        /**
         * displayNoPostalCodeFound below is a separate outcome from both a displayed code and a
         * postcode error.
         */
        void displayPostalCode(String postalCode);
        void displayCityAutoComplete(List<GeoCity> cities);
        void displaySuburbAutoComplete(List<GeoSuburb> suburbs);
        void handlePostCodeError(Error error);
        void handleCityAutocompleteError(Error error);
        void handleSuburbAutocompleteError(Error error);
        void handleEmptyCitySuburbInformation();
        void displayNoPostalCodeFound();
    }
}
