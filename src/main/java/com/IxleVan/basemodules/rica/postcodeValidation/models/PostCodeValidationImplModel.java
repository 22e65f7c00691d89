/*
 * Supplies city, suburb and postal-code lists to a presenter from in-memory maps, the local DBFlow
 * database and a remote request. fetchPostCode first serves cities and suburbs from the maps or
 * the database, then always sends the remote request. A complete response is forwarded to the
 * presenter, and its first province, with that province's cities and suburbs, is written to the
 * database. Each map entry is filled the first time its province or city is read from the database
 * and is reused on later calls. fetchPostalCodeLocally reads only the database.
 */
package com.IxleVan.basemodules.rica.postcodeValidation.models;

import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.rica.postcodeValidation.interfaces.PostCodeValidationContract;
import com.android.volley.VolleyError;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import com.android.volley.NetworkResponse;

public class PostCodeValidationImplModel extends PostCodeValidationContract.IPostCodeValidationModel {
   private static final String TAG = PostCodeValidationImplModel.class.getName();
   /**
    * Keyed by provinceId; each value is the same list object that was handed to the presenter.
    */
   private HashMap<Integer, List<GeoCity>> geoCitiesPerProvince = new HashMap<>();
   /**
    * Keyed by the city name exactly as passed in, so the same city spelled differently gets its
    * own entry and its own query.
    */
   private HashMap<String, List<GeoSuburb>> geoSuburbsPerCity = new HashMap<>();
   private PostCodeValidationContract.IPostCodeValidationPresenter presenter;

   public PostCodeValidationImplModel(PostCodeValidationContract.IPostCodeValidationPresenter presenter) {
      super(presenter);
      this.presenter = presenter;
   }

   /**
    * Static entry point that PostCodeCityCallback calls once the city query has finished.
    */
   public static void onCitiesRetrieved(PostCodeValidationImplModel model, ArrayList cities, GeoProvince province, QueryTransaction transaction, List result) {
      model.cacheCities(cities, province, transaction, result);
   }

   /**
    * Appends the query rows to the list created in retrieveGeoCityFromCache, stores that list
    * under the province id, and then notifies the presenter. The next request for this province is
    * answered from the map without a query.
    */
   private void cacheCities(List cities, GeoProvince province, QueryTransaction transaction, List result) {
      result.size();
      cities.addAll(result);
      this.geoCitiesPerProvince.put(province.getProvinceId(), cities);
      this.presenter.onCityInformationListReceived(cities);
   }

   private void retrieveGeoCityFromCache(String provinceName) {
      // An empty name does nothing. The name must not be null, and fetchPostCode only calls this
      // with a non-null value.
      if (!provinceName.equalsIgnoreCase("")) {
         GeoProvince province = GeoProvince.retrieveProvinceByProvinceName(provinceName);
         if (province != null) {
            // A cache hit answers the presenter at once. A miss starts a query and the answer
            // comes later through PostCodeCityCallback. A province that is not in the database
            // gives no answer at all.
            if (this.geoCitiesPerProvince.containsKey(province.getProvinceId())) {
               this.presenter.onCityInformationListReceived(this.geoCitiesPerProvince.get(province.getProvinceId()));
            } else {
               province.getProvinceName();
               province.getProvinceId();
               ArrayList cities = new ArrayList<>();
               GeoCity.retrieveGeoCityByProvinceId(province.getProvinceId(), new PostCodeCityCallback(this, cities, province));
            }
         }
      }
   }

   private void retrieveGeoSuburbFromCache(String selectedCity) {
      // Same pattern as for cities. Inside the query callback the presenter is notified first and
      // the list is cached afterwards.
      if (this.geoSuburbsPerCity.containsKey(selectedCity)) {
         this.presenter.onSuburbInformationListReceived(this.geoSuburbsPerCity.get(selectedCity));
      } else {
         GeoCity city = GeoCity.retrieveCityName(selectedCity);
         if (city == null) {
            return;
         }

         ArrayList suburbs = new ArrayList<>();
         GeoSuburb.retrieveSuburbByCityId(city.getCityId(), (transaction, result) -> {
            result.size();
            suburbs.addAll(result);
            this.presenter.onSuburbInformationListReceived(suburbs);
            this.geoSuburbsPerCity.put(selectedCity, suburbs);
         });
      }

   }

   /**
    * Expects a non-empty list, as the response handler ensures. Only the first country's first
    * province is stored: the province is saved directly, and its cities and then each city's
    * suburbs are saved in separately executed transactions.
    */
   private void saveToDB(List<GeoCountry> countries) {
      if (!countries.get(0).getProvinces().isEmpty()) {
         GeoProvince province = (GeoProvince) countries.get(0).getProvinces().get(0);
         province.save();
         if (!province.getCities().isEmpty()) {
            DatabaseDefinition database = FlowManager.c();
            ProcessModelTransaction.Builder<GeoCity> citiesBuilder = new ProcessModelTransaction.Builder<GeoCity>((geoCity, wrapper) -> geoCity.save(wrapper));
            citiesBuilder.addAll(province.getCities());
            ProcessModelTransaction citiesTransaction = new ProcessModelTransaction<>(citiesBuilder);
            Transaction.Builder transactionBuilder = new Transaction.Builder(citiesTransaction, database);
            transactionBuilder.error = (transaction, error) -> Objects.toString(error);
            transactionBuilder.success = transaction -> Objects.toString(transaction);
            (new Transaction(transactionBuilder)).execute();

            // One transaction per city, built even when that city's suburb list is empty.
            for (GeoCity city : province.getCities()) {
               DatabaseDefinition suburbDatabase = FlowManager.c();
               ProcessModelTransaction.Builder<GeoSuburb> suburbsBuilder = new ProcessModelTransaction.Builder<GeoSuburb>((suburb, wrapper) -> suburb.save(wrapper));
               suburbsBuilder.addAll(city.getSuburbs());
               ProcessModelTransaction suburbsTransaction = new ProcessModelTransaction<>(suburbsBuilder);
               Transaction.Builder suburbTransactionBuilder = new Transaction.Builder(suburbsTransaction, suburbDatabase);
               suburbTransactionBuilder.error = (transaction, error) -> Objects.toString(error);
               suburbTransactionBuilder.success = transaction -> Objects.toString(transaction);
               (new Transaction(suburbTransactionBuilder)).execute();
            }
         }
      }

   }

   @Override
   public void fetchPostCode(String country, String province, String region, String city) {
      // The local lookups run before the network call, so the presenter can get lists twice: once
      // from the map or database, and again from the response.
      if (province != null) {
         this.retrieveGeoCityFromCache(province);
      }

      if (city != null) {
         this.retrieveGeoSuburbFromCache(city);
      }

      // The response is parsed as GeoCountry, and request failures go to handleFetchPostCodeError.
      ApiRequests.fetchRicaPostCode(country, province, region, city, getContext(), new CustomRequestListener(GeoCountry.class) {
         @Override
         public void onResponse(Object response) {
            // A null, non-list or empty list response is reported as empty information.
            if (response != null && response instanceof ArrayList && !((ArrayList) response).isEmpty()) {
               response.toString();
               ArrayList countries = (ArrayList) response;
               List<GeoProvince> provinces = ((GeoCountry) countries.get(0)).getProvinces();
               if (provinces.isEmpty()) {
                  presenter.onEmptyCitySuburbInformation();
                  return;
               }

               // Only the first province, and below it only the first city, are examined.
               List<GeoCity> cities = provinces.get(0).getCities();
               if (cities.isEmpty()) {
                  presenter.onEmptyCitySuburbInformation();
                  return;
               }

               // When a city was requested, the response's city list is not forwarded and only the
               // suburbs are.
               if (city == null) {
                  presenter.onCityInformationListReceived(cities);
               }

               List<GeoSuburb> suburbs = cities.get(0).getSuburbs();
               if (suburbs.isEmpty()) {
                  presenter.onEmptyCitySuburbInformation();
                  return;
               }

               presenter.onSuburbInformationListReceived(suburbs);
               // Runs only after the province, city and suburb levels have all proved non-empty,
               // so each get(0) in saveToDB finds an element.
               saveToDB(countries);
            } else {
               presenter.onEmptyCitySuburbInformation();
            }

         }
      }, this::handleFetchPostCodeError);
   }

   /**
    * If the response body parses into an API error, both the city and the suburb error callbacks
    * receive it. A body that does not parse produces no callback. A missing response or missing
    * body is reported to both callbacks as a no-network error.
    */
   private void handleFetchPostCodeError(VolleyError error) {
      error.getMessage();
      NetworkResponse networkResponse = error.networkResponse;
      if (networkResponse != null) {
         byte[] data = networkResponse.data;
         if (data != null) {
            com.IxleVan.basemodules.market.qmart.client.modelV2.Error apiError = com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(data);
            if (apiError != null) {
               this.presenter.onCityInformationError(apiError);
               this.presenter.onSuburbInformationError(apiError);
            }
            return;
         }
      }

      this.presenter.onCityInformationError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
      this.presenter.onSuburbInformationError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
   }

   @Override
   public void fetchPostalCodeLocally(String provinceName, String cityName, String suburbName) {
      String postCode = null;
      GeoProvince province = GeoProvince.checkProvinceIfExist(provinceName);
      if (province == null) {
         this.presenter.onPostCodeReceived(null);
      } else {
         GeoCity city = GeoCity.checkCityIfExist(province.getProvinceId(), cityName);
         if (city == null) {
            this.presenter.onPostCodeReceived(null);
         } else {
            GeoSuburb suburb = GeoSuburb.checkSuburbIfExists(city.getCityId(), suburbName);
            if (suburb == null) {
               this.presenter.onPostCodeReceived(null);
            } else {
               // The postal code of the matched suburb is reported by the call after the branches.
               postCode = suburb.getPostalCode();
            }
         }
      }
      this.presenter.onPostCodeReceived(postCode);
   }
}
