/*
 * Holds one dated value that Gson decodes from a JSON object with day, year, month and value keys.
 * Each field is a nullable Integer that stays null when its key is missing, and Stockallocateditem
 * keeps a list of these as its results.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.google.gson.annotations.SerializedName;

/**
 * StockResult
 */

public class StockResult  {
  /**
   * Integer rather than int, so a missing day can be told apart from 0.
   */
  @SerializedName("day")
  private Integer day = null;

  @SerializedName("year")
  private Integer year = null;

  @SerializedName("month")
  private Integer month = null;

  @SerializedName("value")
  private Integer value = null;

  /**
   * Get day
   * @return day
   **/
  public Integer getDay() {
    return day;
  }

  /**
   * Get month
   * @return month
   **/
  public Integer getMonth() {
    return month;
  }

  /**
   * Get value
   * @return value
   **/
  public Integer getValue() {
    return value;
  }

  /**
   * Get year
   * @return year
   **/
  public Integer getYear() {
    return year;
  }

  public void setDay(Integer day) {
    this.day = day;
  }

  public void setMonth(Integer month) {
    this.month = month;
  }

  public void setValue(Integer value) {
    this.value = value;
  }

  public void setYear(Integer year) {
    this.year = year;
  }


  /**
   * Builds the multi-line text that a parent's toString prints for each entry of its results list.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class StockResult {\n");

    sb.append("  day: ").append(day).append("\n");
    sb.append("  year: ").append(year).append("\n");
    sb.append("  month: ").append(month).append("\n");
    sb.append("  value: ").append(value).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
