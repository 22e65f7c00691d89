/*
 * Top-level Gson model for a stock allocation reply: a success flag, two display flags and the
 * list of Stockallocateditem entries, each of which carries its own StockResult list. Every field
 * starts as null and stays null when its key is absent.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Stockallocatedresponse  {
  @SerializedName("items")
  private List<Stockallocateditem> items = null;

  @SerializedName("success")
  private Boolean success = null;

  /**
   * The Boolean flags are nullable, so unboxing one straight into a boolean throws
   * NullPointerException when its key was missing.
   */
  @SerializedName("hasEfficiency")
  private Boolean hasEfficiency = null;

  @SerializedName("hasIcon")
  private Boolean hasIcon = null;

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
  public List<Stockallocateditem> getItems() {
    return items;
  }

  /**
   * Get success
   * @return success
   **/
  public Boolean getSuccess() {
    return success;
  }

  public void setHasEfficiency(Boolean hasEfficiency) {
    this.hasEfficiency = hasEfficiency;
  }

  public void setHasIcon(Boolean hasIcon) {
    this.hasIcon = hasIcon;
  }

  public void setItems(List<Stockallocateditem> items) {
    this.items = items;
  }

  public void setSuccess(Boolean success) {
    this.success = success;
  }


  /**
   * Prints the whole tree, since items and their results each supply their own toString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Stockallocatedresponse {\n");

    sb.append("  items: ").append(items).append("\n");
    sb.append("  success: ").append(success).append("\n");
    sb.append("  hasEfficiency: ").append(hasEfficiency).append("\n");
    sb.append("  hasIcon: ").append(hasIcon).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
