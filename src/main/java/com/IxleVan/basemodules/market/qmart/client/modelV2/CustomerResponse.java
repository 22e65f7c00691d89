/*
 * Holds a customer id and address id read from JSON through the SerializedName keys, with value
 * equality over both ids so instances can be compared or used as map keys; both ids start null and
 * stay null until set.
 */
package com.IxleVan.basemodules.market.qmart.client.modelV2;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class CustomerResponse {
  @SerializedName("customer_id") private Integer customerId = null;
  @SerializedName("address_id") private Integer addressId = null;

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CustomerResponse customerResponse = (CustomerResponse) o;
    return Objects.equals(this.customerId, customerResponse.customerId)
        && Objects.equals(this.addressId, customerResponse.addressId);
  }

  public Integer getAddressId() {
    return addressId;
  }

  public Integer getCustomerId() {
    return customerId;
  }


  /**
   * Mixes the two ids with the 17/31 scheme, counting null as 0; for customerId 5 and addressId
   * null, 17*31+5 gives 532, then 532*31+0 gives 16492.
   */
  @Override public int hashCode() {
    int result = 17;
    result = 31 * result + (customerId == null ? 0 : customerId.hashCode());
    result = 31 * result + (addressId == null ? 0 : addressId.hashCode());
    return result;
  }


  public void setAddressId(Integer addressId) {
    this.addressId = addressId;
  }

  public void setCustomerId(Integer customerId) {
    this.customerId = customerId;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomerResponse {\n");
    sb.append("  customerId: ").append(customerId).append("\n");
    sb.append("  addressId: ").append(addressId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
