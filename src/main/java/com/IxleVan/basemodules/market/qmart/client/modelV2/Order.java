/*
 * Holds one order as returned in JSON: ids, status, order date, totals, payment method, used
 * vouchers and product summaries, each mapped through a SerializedName key. Every field starts
 * null and has a plain getter and setter with no validation or copying, so lists are shared with
 * whoever set them. equals, hashCode and toString cover all nine fields.
 */
package com.IxleVan.basemodules.market.qmart.client.modelV2;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Order {
  @SerializedName("order_id") private String orderId = null;
  @SerializedName("order_reference") private String orderReference = null;
  @SerializedName("status") private String status = null;
  /**
   * Kept as the raw JSON string; no date parsing happens here, so any format checks fall to
   * callers.
   */
  @SerializedName("date_ordered") private String dateOrdered = null;
  /**
   * Float amounts compare with Float.equals in equals, which matches bit patterns: NaN equals NaN,
   * while 0.0 and -0.0 differ.
   */
  @SerializedName("total_amount") private Float totalAmount = null;
  @SerializedName("total_qmoola") private Float totalQmoola = null;
  @SerializedName("payment_method") private String paymentMethod = null;
  /**
   * Both lists compare element by element, in order, through List.equals, so the same vouchers in
   * a different order make two orders unequal.
   */
  @SerializedName("vouchers_used") private List<String> vouchersUsed = null;
  @SerializedName("products") private List<ProductBasicInfo> products = null;

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Order order = (Order) o;
    return Objects.equals(this.orderId, order.orderId) &&
        Objects.equals(this.orderReference, order.orderReference) &&
        Objects.equals(this.status, order.status) &&
        Objects.equals(this.dateOrdered, order.dateOrdered) &&
        Objects.equals(this.totalAmount, order.totalAmount) &&
        Objects.equals(this.totalQmoola, order.totalQmoola) &&
        Objects.equals(this.paymentMethod, order.paymentMethod) &&
        Objects.equals(this.vouchersUsed, order.vouchersUsed) &&
        Objects.equals(this.products, order.products);
  }

  public String getDateOrdered() {
    return dateOrdered;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getOrderReference() {
    return orderReference;
  }

  public String getPaymentMethod() {
    return paymentMethod;
  }

  /**
   * Returns the stored list itself, so changes made through it alter this order and its hashCode.
   */
  public List<ProductBasicInfo> getProducts() {
    return products;
  }

  public String getStatus() {
    return status;
  }

  public Float getTotalAmount() {
    return totalAmount;
  }

  public Float getTotalQmoola() {
    return totalQmoola;
  }

  public List<String> getVouchersUsed() {
    return vouchersUsed;
  }

  /**
   * Folds the fields in the same order as equals, using 17/31 mixing with null as 0. For an order
   * with only orderId "A" set, 17*31+65 is 592, and each of the eight null fields after it
   * multiplies by 31 and adds 0.
   */
  @Override public int hashCode() {
    int result = 17;
    result = 31 * result + (orderId == null ? 0 : orderId.hashCode());
    result = 31 * result + (orderReference == null ? 0 : orderReference.hashCode());
    result = 31 * result + (status == null ? 0 : status.hashCode());
    result = 31 * result + (dateOrdered == null ? 0 : dateOrdered.hashCode());
    result = 31 * result + (totalAmount == null ? 0 : totalAmount.hashCode());
    result = 31 * result + (totalQmoola == null ? 0 : totalQmoola.hashCode());
    result = 31 * result + (paymentMethod == null ? 0 : paymentMethod.hashCode());
    result = 31 * result + (vouchersUsed == null ? 0 : vouchersUsed.hashCode());
    result = 31 * result + (products == null ? 0 : products.hashCode());
    return result;
  }

  public void setDateOrdered(String dateOrdered) {
    this.dateOrdered = dateOrdered;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderReference(String orderReference) {
    this.orderReference = orderReference;
  }

  public void setPaymentMethod(String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public void setProducts(List<ProductBasicInfo> products) {
    this.products = products;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTotalAmount(Float totalAmount) {
    this.totalAmount = totalAmount;
  }

  public void setTotalQmoola(Float totalQmoola) {
    this.totalQmoola = totalQmoola;
  }

  public void setVouchersUsed(List<String> vouchersUsed) {
    this.vouchersUsed = vouchersUsed;
  }

  @Override public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Order {\n");
    sb.append("  orderId: ").append(orderId).append("\n");
    sb.append("  orderReference: ").append(orderReference).append("\n");
    sb.append("  status: ").append(status).append("\n");
    sb.append("  dateOrdered: ").append(dateOrdered).append("\n");
    sb.append("  totalAmount: ").append(totalAmount).append("\n");
    sb.append("  totalQmoola: ").append(totalQmoola).append("\n");
    sb.append("  paymentMethod: ").append(paymentMethod).append("\n");
    sb.append("  vouchersUsed: ").append(vouchersUsed).append("\n");
    // Lists print through their own toString, so each ProductBasicInfo appears in its own text
    // form, and a null list prints as null.
    sb.append("  products: ").append(products).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
