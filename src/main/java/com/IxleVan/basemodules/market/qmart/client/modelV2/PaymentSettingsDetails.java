/*
 * Carries payment settings from JSON: the allowed method names plus four flags about cash on
 * delivery and qmoola use. The flags default to false and the method list to null, and a new
 * object keeps these values until they are set. Getters and setters pass values straight through,
 * and equals and hashCode compare all five fields.
 */
package com.IxleVan.basemodules.market.qmart.client.modelV2;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class PaymentSettingsDetails {
  @SerializedName("payment_methods") private List<String> paymentMethods = null;
  /**
   * A boxed Boolean, so a setter can store null; the getter then returns null, and a caller
   * unboxing it into boolean would throw NullPointerException.
   */
  @SerializedName("display_cod") private Boolean displayCod = false;
  @SerializedName("allow_qmoola_for_cod") private Boolean allowQmoolaForCod = false;
  @SerializedName("display_qmoola_discount") private Boolean displayQmoolaDiscount = false;
  @SerializedName("allow_qmoola_discount") private Boolean allowQmoolaDiscount = false;

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    PaymentSettingsDetails paymentSettingsDetails = (PaymentSettingsDetails) o;
    return Objects.equals(this.displayCod, paymentSettingsDetails.displayCod) &&
        Objects.equals(this.allowQmoolaForCod, paymentSettingsDetails.allowQmoolaForCod) &&
        Objects.equals(this.paymentMethods, paymentSettingsDetails.paymentMethods) &&
        Objects.equals(this.displayQmoolaDiscount, paymentSettingsDetails.displayQmoolaDiscount) &&
        Objects.equals(this.allowQmoolaDiscount, paymentSettingsDetails.allowQmoolaDiscount);
  }

  public Boolean getAllowQmoolaDiscount() {
    return allowQmoolaDiscount;
  }

  public Boolean getAllowQmoolaForCod() {
    return allowQmoolaForCod;
  }

  public Boolean getDisplayCod() {
    return displayCod;
  }

  public Boolean getDisplayQmoolaDiscount() {
    return displayQmoolaDiscount;
  }

  /**
   * Returns the stored list itself rather than a copy, so edits made through it change this
   * object.
   */
  public List<String> getPaymentMethods() {
    return paymentMethods;
  }

  /**
   * Boolean hashes are 1237 for false and 1231 for true, with null counted as 0. With all
   * defaults, 17 becomes 1764, then 55921, then 1733551 after the null list, then 53741318, and
   * finally 1665982095.
   */
  @Override public int hashCode() {
    int result = 17;
    result = 31 * result + (displayCod == null ? 0 : displayCod.hashCode());
    result = 31 * result + (allowQmoolaForCod == null ? 0 : allowQmoolaForCod.hashCode());
    result = 31 * result + (paymentMethods == null ? 0 : paymentMethods.hashCode());
    result = 31 * result + (displayQmoolaDiscount == null ? 0 : displayQmoolaDiscount.hashCode());
    result = 31 * result + (allowQmoolaDiscount == null ? 0 : allowQmoolaDiscount.hashCode());
    return result;
  }

  public void setAllowQmoolaDiscount(Boolean allowQmoolaDiscount) {
    this.allowQmoolaDiscount = allowQmoolaDiscount;
  }

  public void setAllowQmoolaForCod(Boolean allowQmoolaForCod) {
    this.allowQmoolaForCod = allowQmoolaForCod;
  }

  public void setDisplayCod(Boolean displayCod) {
    this.displayCod = displayCod;
  }

  public void setDisplayQmoolaDiscount(Boolean displayQmoolaDiscount) {
    this.displayQmoolaDiscount = displayQmoolaDiscount;
  }

  public void setPaymentMethods(List<String> paymentMethods) {
    this.paymentMethods = paymentMethods;
  }

  /**
   * Prints fields in equals order, not declaration order, with the method list in List.toString
   * form such as [a, b], or null when unset.
   */
  @Override public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentSettingsDetails {\n");
    sb.append("  displayCod: ").append(displayCod).append("\n");
    sb.append("  allowQmoolaForCod: ").append(allowQmoolaForCod).append("\n");
    sb.append("  paymentMethods: ").append(paymentMethods).append("\n");
    sb.append("  displayQmoolaDiscount: ").append(displayQmoolaDiscount).append("\n");
    sb.append("  allowQmoolaDiscount: ").append(allowQmoolaDiscount).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
