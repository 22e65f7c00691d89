package com.IxleVan.basemodules.Airtime.model;

import logging.AppLogger;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.IxleVan.basemodules.core.Helper;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Rows are keyed by countryCode, which must be non-null for Country_Table to store the row.
 */
public class Country extends BaseModel
    implements Comparable<Country> {

  @SerializedName("country_name")
  private String countryName = null;
  @SerializedName("country_code")
  private String countryCode = null;
  @SerializedName("date_updated")
  private String dateUpdated = null;
  private boolean isTopSeller = false;
  private String countryFlagCode = null;
  private List<Network> networks = new ArrayList<>();
  private String imageUrl = null;
  private String iso = null;

  /**
   * Gets all the countries available in the local db.
   *
   * @return a list of {@link Country}
   */
  public static List<Country> retrieveListOfCountries() {
    return new From<>(new Select(new IProperty[0]), Country.class).queryList();
  }

  /**
   * @return the countryCode
   */
  public String getCountryCode() {
    return countryCode;
  }

  public String getCountryFlagCode() {
    return countryFlagCode;
  }

  /**
   * @return the countryName
   */
  public String getCountryName() {
    return countryName;
  }

  /**
   * Gets the date the country was updated.
   *
   * @return a String representing the date updated. If it cannot be parsed with a zone, " +0000" is appended
   */
  public String getDateUpdated() {
    // Null and values of length 0 or 1 are returned unchanged. Country_Table binds this getter's
    // result, so a stored row receives the suffixed form.
    if (dateUpdated != null && dateUpdated.length() > 1) {
      Date date = null;
      try {
        date = com.IxleVan.basemodules.core.Helper.getDateFromString("yyyy-MM-dd HH:mm:ss Z", dateUpdated);
      } catch (ParseException e) {
        AppLogger.d("getDateUpdated ", e.getMessage());
      }
      if (date == null) {
        // no zone in the stored value, treat it as UTC
        return dateUpdated + " +0000";
      }
    }
    return dateUpdated;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getIso() {
    return iso;
  }

  /**
   * @return the networks
   */
  public List<Network> getNetworks() {
    // An empty list also triggers the lookup, so a country with no networks repeats it on every
    // call. Country_Table.loadFromCursor calls this, so each loaded row runs it once.
    if (networks == null || networks.isEmpty()) {
      networks = new Where<>(new From<>(new Select(new IProperty[0]), Network.class),
          new SQLOperator[] {Network_Table.countryCode.eq(countryCode)}).queryList();
    }
    return networks;
  }

  public boolean isTopSeller() {
    return isTopSeller;
  }
  /**
   * @param countryCode the countryCode to set
   */
  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setCountryFlagCode(String countryFlagCode) {
    this.countryFlagCode = countryFlagCode;
  }
  /**
   * @param countryName the countryName to set
   */
  public void setCountryName(String countryName) {
    this.countryName = countryName;
  }

  /**
   * Sets the date the country was updated.
   *
   * @param dateUpdated the date updated to be set.
   */
  public void setDateUpdated(String dateUpdated) {
    this.dateUpdated = dateUpdated;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setIso(String iso) {
    this.iso = iso;
  }

  /**
   * @param networks the networks to set
   */
  public void setNetworks(List<Network> networks) {
    // Passing null makes the next getNetworks call query again; Country_Table.delete does this
    // after removing the networks.
    this.networks = networks;
  }

  public void setTopSeller(boolean topSeller) {
    isTopSeller = topSeller;
  }

  /**
   * countryName must be non-null on both sides. Only the sign matters, so Integer.MAX_VALUE just
   * means greater. Two countries compare equal only when both names match ignoring case and both
   * share the top-seller flag, and a TreeSet then keeps one of them.
   */
  @Override
  public int compareTo(Country country) {
    // top sellers come first, then countries are ordered by name
    if (isTopSeller && country.isTopSeller())
      return countryName.compareToIgnoreCase(country.getCountryName());
    else if (isTopSeller)
      return -1;
    else if (country.isTopSeller())
      return Integer.MAX_VALUE;
    else
      return countryName.compareToIgnoreCase(country.getCountryName());
  }
}
