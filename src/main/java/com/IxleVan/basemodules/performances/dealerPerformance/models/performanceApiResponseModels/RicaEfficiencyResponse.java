/*
 * Holds a decoded efficiency response. Gson fills each field from the JSON key named in its
 * @SerializedName, and any key absent from the JSON leaves the field null. items holds Item
 * entries and totals holds TotalsResponse entries. The Boolean flags are nullable, so callers must
 * check for null before unboxing.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RicaEfficiencyResponse  {
  @SerializedName("items")
  private List<Item> items = null;

  @SerializedName("success")
  private Boolean success = null;

  @SerializedName("hasEfficiency")
  private Boolean hasEfficiency = null;

  @SerializedName("hasIcon")
  private Boolean hasIcon = null;

  @SerializedName("totals")
  private List<TotalsResponse> totals = null;

  /**
   * Get hasEfficiency
   * @return hasEfficiency
   **/
  public Boolean getHasEfficiency() {
    return hasEfficiency;
  }
  /**
   * Get hasIcon
   * @return hasIcon
   **/
  public Boolean getHasIcon() {
    return hasIcon;
  }
  /**
   * Get items
   * @return items
   **/
  public List<Item> getItems() {
    return items;
  }

  /**
   * Returns null, not false, when the JSON had no success key.
   */
  public Boolean getSuccess() {
    return success;
  }
  /**
   * Get totals
   * @return totals
   **/
  public List<TotalsResponse> getTotals() {
    return totals;
  }

  public void setHasEfficiency(Boolean hasEfficiency) {
    this.hasEfficiency = hasEfficiency;
  }

  public void setHasIcon(Boolean hasIcon) {
    this.hasIcon = hasIcon;
  }

  public void setItems(List<Item> items) {
    this.items = items;
  }

  public void setSuccess(Boolean success) {
    this.success = success;
  }

  public void setTotals(List<TotalsResponse> totals) {
    this.totals = totals;
  }


  /**
   * Prints one field per line; items and totals use their lists' toString, which in turn calls
   * each element's toString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class RicaEfficiencyResponse {\n");

      sb.append("  items: ").append(items).append("\n");
    sb.append("  success: ").append(success).append("\n");
    sb.append("  hasEfficiency: ").append(hasEfficiency).append("\n");
    sb.append("  hasIcon: ").append(hasIcon).append("\n");
    sb.append("  totals: ").append(totals).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
