/*
 * Keeps the locally cached Country list in sync with the server and builds the list to display
 * from it. Each fetch reads the earliest-sorted stored dateUpdated as an "updated since" value and
 * passes it to an ApiRequests call. Successful responses are written to the database: each country
 * gets its top-seller flag, a flag code from a bundled CSV map, and an ISO code with an image URL
 * worked out from the platform locales. The presenter is told through onCountryListReceived,
 * onEmptyResponseReceived or onFetchCountriesError. The CSV map is loaded in the constructor, so
 * it must exist before any response is saved.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import logging.AppLogger;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.interfaces.ICountryPresenter;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.android.volley.VolleyError;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TreeSet;

public class CountryImplModel extends ICountryModel {

  /**
   * Used as the log tag when a locale has no three-letter country code.
   */
  private static final String TAG = CountryImplModel.class.getName();
  /**
   * Maps country names to flag codes. It stays null if getContext() was null at construction, and
   * the save paths call get on it without a null check.
   */
  private HashMap<String, String> countryFlagCodeMap;
  private ICountryPresenter presenter;

  public CountryImplModel(ICountryPresenter presenter) {
    super(presenter);
    this.presenter = presenter;
    // The map is filled here, before any fetch can start, so the response callbacks can look up
    // flag codes.
    retrieveCountryFlagCodesFromCSVFile();
  }

  /**
   * If an error body is present but Error.getError returns null, or the body is missing, the
   * no-network error is reported.
   */
  private void handleFetchCountriesError(VolleyError volleyError) {
    Error error = null;
    if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
      error = Error.getError(volleyError.networkResponse.data);
      if (error != null) {
        presenter.onFetchCountriesError(error);
        return;
      }
    }
    presenter.onFetchCountriesError(Error.getNoNetworkError());
  }

  /**
   * Decodes the body the same way as the countries error handler and reports through the same
   * onFetchCountriesError callback.
   */
  private void handleFetchTopSellingCountriesError(VolleyError volleyError) {
    Error error = null;
    if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
      error = Error.getError(volleyError.networkResponse.data);
      if (error != null) {
        presenter.onFetchCountriesError(error);
        return;
      }
    }
    presenter.onFetchCountriesError(Error.getNoNetworkError());
  }

  /**
   * Upserts each returned country, keyed on countryCode, and then deletes the codes listed as
   * deleted. Because saves run first, a code that appears in both lists ends up removed.
   */
  private void saveCountriesLocally(CountriesResponse countriesResponse, boolean isTopSeller) {
    for (Country country : countriesResponse.getData()) {
      country.setTopSeller(isTopSeller);
      // The lookup uses the exact country name, so a name missing from the CSV stores a null flag
      // code.
      country.setCountryFlagCode(countryFlagCodeMap.get(country.getCountryName()));
      saveFlagDetails(country);
      country.save();
    }
    for (String countryCodeToDelete : countriesResponse.getDeleted()) {
      new Where<>(new From<>(new Delete(), Country.class),
          new SQLOperator[] {Country_Table.countryCode.eq(countryCodeToDelete)}).execute();
    }
  }

  /**
   * Stamps each network with its country's code, which is the column Country.getNetworks filters
   * on when it reloads them.
   */
  private void saveNetwork(Country country, List<Network> networkList) {
    for (Network network : networkList) {
      network.setCountryCode(country.getCountryCode());
      network.save();
    }
  }

  private void saveTopSellingCountries(List<TopSeller> responseInternationalAirtimeTopSellers) {
    // A null list is skipped without any error. The caller still reports onCountryListReceived.
    if (responseInternationalAirtimeTopSellers != null) {
      int size = responseInternationalAirtimeTopSellers.size();
      for (TopSeller topSeller : responseInternationalAirtimeTopSellers) {
        topSeller.getCountry().setTopSeller(true);
        topSeller.getCountry().setCountryFlagCode(countryFlagCodeMap.get(topSeller.getCountry().getCountryName()));
        saveFlagDetails(topSeller.getCountry());
        // The country save goes through Country_Table.save, which also saves the networks the
        // country already holds, before the top-seller networks are stamped and saved.
        topSeller.getCountry().save();
        saveNetwork(topSeller.getCountry(), topSeller.getNetworks());
      }
    }
  }

  @Override
  public List<Country> buildDisplayableCountryList() {
    List<Country> countryListDB = Country.retrieveListOfCountries();
    // The TreeSet orders by Country.compareTo: top sellers first, then by name ignoring case.
    // Entries that compare as 0 collapse into one, so a non-top-seller "Kenya" and "KENYA" yield a
    // single item.
    TreeSet<Country> countryTreeSet = new TreeSet<>(countryListDB);
    return new ArrayList<>(countryTreeSet);
  }

  @Override
  public void fetchCountries() {
    String updatedSince = null;
    // Selects only dateUpdated and takes the first row in dateUpdated order. When the table is
    // empty, updatedSince stays null and the full list is requested.
    Where query = new Where<>(new From<>(new Select(new IProperty[] {Country_Table.dateUpdated}), Country.class), new SQLOperator[0]);
    OrderBy orderBy = new OrderBy();
    orderBy.term = Country_Table.dateUpdated.getQuery();
    query.orderBy(orderBy);
    Country c = (Country) query.querySingle();
    // getDateUpdated appends " +0000" when the stored text cannot be parsed with a zone.
    if (c != null) updatedSince = c.getDateUpdated();

    ApiRequests.fetchCountries(
        presenter.getContext(),
        updatedSince,
        new CustomRequestListener(CountriesResponse.class) {
          @Override
          public void onResponse(Object response) {
            // A null response, or one of another type, counts as empty.
            if ((response != null) && (response instanceof CountriesResponse)) {
              CountriesResponse countriesResponse = (CountriesResponse) response;
              CountryImplModel.this.saveCountriesLocally(countriesResponse, false);
              presenter.onCountryListReceived();
            } else presenter.onEmptyResponseReceived();
          }
        },
        this::handleFetchCountriesError);
  }

  @Override
  public void fetchTopSellingCountries(boolean refresh) {
    String updatedSince = null;
    Where query = new Where<>(new From<>(new Select(new IProperty[] {Country_Table.dateUpdated}), Country.class), new SQLOperator[0]);
    OrderBy orderBy = new OrderBy();
    orderBy.term = Country_Table.dateUpdated.getQuery();
    query.orderBy(orderBy);
    Country c = (Country) query.querySingle();
    // With refresh true, updatedSince stays null even when a cache exists, which forces a full
    // download.
    if (c != null && !refresh) updatedSince = c.getDateUpdated();
    ApiRequests.fetchInternationalAirtimeTopSellers(
        presenter.getContext(),
        updatedSince,
        new CustomRequestListener(TopSeller.class) {
          @Override
          public void onResponse(Object response) {
            // The listener is built for TopSeller, and the response is expected as an ArrayList of
            // them.
            if ((response != null) && (response instanceof ArrayList<?>)) {
              ArrayList<TopSeller> responseTopSeller = (ArrayList<TopSeller>) response;
              saveTopSellingCountries(responseTopSeller);

              presenter.onCountryListReceived();
            } else presenter.onEmptyResponseReceived();
          }

          @Override
          public void onSuccessWithOtherStatusCode(int httpStatus, Object response) {
            super.onSuccessWithOtherStatusCode(httpStatus, response);
            // A 304 reply means nothing changed since updatedSince, so after the default handling
            // it is reported as an empty response.
            if (httpStatus == HttpURLConnection.HTTP_NOT_MODIFIED) presenter.onEmptyResponseReceived();
          }
        },
        this::handleFetchTopSellingCountriesError);
  }

  @Override
  public boolean hasCache() {
    // Runs a COUNT over the Country table on the writable database. Any stored row counts as a
    // cache.
    long count = new From<>(new Select(new IProperty[] {Method.count(new IProperty[0])}), Country.class).count(FlowManager.getWritableDatabaseForTable(Country.class));
    return count > 0;
  }

  public void retrieveCountryFlagCodesFromCSVFile() {
    // Without a context the raw resource cannot be opened, and countryFlagCodeMap keeps its
    // previous value.
    if (getContext() == null) return;

    InputStream inputStream = getContext().getResources().openRawResource(R.raw.countries);

    countryFlagCodeMap = new CSVFileCountries(inputStream).read("country");
  }

  /**
   * Scans every available locale and compares its display country, in the default locale's
   * language, to the country name ignoring case. A match with a usable ISO3 code sets iso and an
   * image URL built from that code. Four names get fixed URLs through the else-if branches, which
   * run for each locale that does not match. Any other name with no matching locale keeps its iso
   * and imageUrl unchanged.
   */
  public void saveFlagDetails(Country country) {
    Locale locale;
    Locale[] locales = Locale.getAvailableLocales();
    for (Locale availableLocale : locales) {
      locale = availableLocale;
      if (country.getCountryName().equalsIgnoreCase(locale.getDisplayCountry())) {
        try {
          // getISO3Country throws MissingResourceException when no three-letter code is known, and
          // returns an empty string when the locale has no country. Either case moves on to the
          // next locale.
          if (locale.getISO3Country().isEmpty()) continue;
        } catch (MissingResourceException e) {
          AppLogger.d(TAG, "MissingResourceException" + e.getMessage());
          continue;
        }
        country.setIso(locale.getISO3Country());
        String imageUrl = "https://static.example/isoFlags/" + country.getIso() + "@3x.png";
        country.setImageUrl(imageUrl);
      } else if (country.getCountryName().equalsIgnoreCase("Congo")) {
        String imageUrl = "https://static.example/isoFlags/COG@3x.png";
        country.setImageUrl(imageUrl);
      } else if (country.getCountryName().equalsIgnoreCase("Myanmar")) {
        String imageUrl = "https://static.example/isoFlags/MMR@3x.png";
        country.setImageUrl(imageUrl);
      } else if (country.getCountryName().equalsIgnoreCase("Netherlands Antilles")) {
        String imageUrl = "https://static.example/isoFlags/ANT@3x.png";
        country.setImageUrl(imageUrl);
      } else if (country.getCountryName().equalsIgnoreCase("Martinique")) {
        String imageUrl = "";
        country.setImageUrl(imageUrl);
      }
    }
  }
}
