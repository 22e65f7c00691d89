/*
 * PaymentSettingsDetails holds payment settings: a list of payment method names and four Boolean
 * display and allow flags, mapped from JSON keys by Gson. The constructor seeds the method list
 * with one entry, and toString prints all five fields, one per line, for logging.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PaymentSettingsDetails {
  @SerializedName("paymentMethods")
  private List<String> paymentMethods = null;
  @SerializedName("displayQMoolaDiscount")
  private Boolean displayQMoolaDiscount = null;
  @SerializedName("allowQMoolaDiscount")
  private Boolean allowQMoolaDiscount = true;
  @SerializedName("allowQMoolaForCOD")
  private Boolean allowQMoolaForCOD = false;
  @SerializedName("displayCOD")
  private Boolean displayCOD = false;

  public PaymentSettingsDetails() {
    // A JSON "paymentMethods" key replaces this list rather than adding to it, so "QWALLET"
    // remains only when the key is absent.
    paymentMethods = new ArrayList<>();
    paymentMethods.add("QWALLET");
  }

  /**
   * Get allowQMoolaDiscount
   * @return allowQMoolaDiscount
   */

  public Boolean getAllowQMoolaDiscount() {
    return allowQMoolaDiscount;
  }

  /**
   * Get allowQMoolaForCOD
   * @return allowQMoolaForCOD
   */

  public Boolean getAllowQMoolaForCOD() {
    return allowQMoolaForCOD;
  }

  /**
   * Get displayCOD
   * @return displayCOD
   */

  public Boolean getDisplayCOD() {
    return displayCOD;
  }

  /**
   * Get displayQMoolaDiscount
   * @return displayQMoolaDiscount
   */

  public Boolean getDisplayQMoolaDiscount() {
    return displayQMoolaDiscount;
  }

  /**
   * Get paymentMethods
   * @return paymentMethods
   */

  public List<String> getPaymentMethods() {
    return paymentMethods;
  }

  public void setAllowQMoolaDiscount(Boolean allowQMoolaDiscount) {
    this.allowQMoolaDiscount = allowQMoolaDiscount;
  }

  public void setAllowQMoolaForCOD(Boolean allowQMoolaForCOD) {
    this.allowQMoolaForCOD = allowQMoolaForCOD;
  }

  public void setDisplayCOD(Boolean displayCOD) {
    this.displayCOD = displayCOD;
  }

  public void setDisplayQMoolaDiscount(Boolean displayQMoolaDiscount) {
    this.displayQMoolaDiscount = displayQMoolaDiscount;
  }

  /**
   * The new list replaces the seeded one entirely; null is accepted and getPaymentMethods then
   * returns null.
   */
  public void setPaymentMethods(List<String> paymentMethods) {
    this.paymentMethods = paymentMethods;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentSettingsDetails {\n");

    sb.append("  displayCOD: ").append(displayCOD).append("\n");
    sb.append("  allowQMoolaForCOD: ").append(allowQMoolaForCOD).append("\n");
    sb.append("  paymentMethods: ").append(paymentMethods).append("\n");
    sb.append("  allowQMoolaDiscount: ").append(allowQMoolaDiscount).append("\n");
    sb.append("  displayQMoolaDiscount: ").append(displayQMoolaDiscount).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
