/*
 * Holds the fields of a purchase request for Gson to turn into JSON: cart, customer and address
 * ids, the chosen carriers, a payment mode and any redeems. Every field starts null and is filled
 * through the setters; with Gson's default settings, a field left null is left out of the output.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import app.task.RequestHelper;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a purchase request. The SerializedName names give the snake_case keys.
 */
public class PurchaseRequestV2 {
   @SerializedName("cart_id")
   private Integer cartId;
   @SerializedName("customer_id")
   private Integer customerId;
   @SerializedName("address_id")
   private Integer addressId;
   /**
    * One entry per chosen carrier; each serializes as an object with a carrier_id key.
    */
   @SerializedName("carriers")
   private List<PurchaseRequestV2Carriers> carriers;
   /**
    * Plain text; PaymentModeEnum sits beside this field, but no setter here takes the enum, so
    * callers pass a constant's name() themselves, e.g. "COD".
    */
   @SerializedName("payment_mode")
   private String paymentMode;
   @SerializedName("redeems")
   private List<Redeem> redeems;


   /**
    * Sets every field to null explicitly, which is the same state Java's defaults would give.
    */
   public PurchaseRequestV2() {
      this.cartId = null;
      this.customerId = null;
      this.addressId = null;
      this.carriers = null;
      this.paymentMode = null;
      this.redeems = null;
   }

   public Integer getAddressId() {
      return this.addressId;
   }

   public List<PurchaseRequestV2Carriers> getCarriers() {
      return this.carriers;
   }

   public Integer getCartId() {
      return this.cartId;
   }

   public Integer getCustomerId() {
      return this.customerId;
   }

   public String getPaymentMode() {
      return this.paymentMode;
   }

   public List<Redeem> getRedeems() {
      return this.redeems;
   }

   public void setAddressId(Integer addressId) {
      this.addressId = addressId;
   }

   public void setCarriers(List<PurchaseRequestV2Carriers> carriers) {
      this.carriers = carriers;
   }

   public void setCartId(Integer cartId) {
      this.cartId = cartId;
   }

   public void setCustomerId(Integer customerId) {
      this.customerId = customerId;
   }

   public void setPaymentMode(String paymentMode) {
      this.paymentMode = paymentMode;
   }

   public void setRedeems(List<Redeem> redeems) {
      this.redeems = redeems;
   }

   /**
    * Builds a multi-line dump with one labelled line per field. A null field prints as "null"
    * through StringBuilder.append. The redeems list and the closing "\n}\n" text are handed to
    * RequestHelper.appendList to finish the string.
    */
   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder("class PurchaseRequestV2 {\n")).append("  cartId: ");
      Integer cartId = this.cartId;
      StringBuilder withCartId = builder.append(cartId).append("\n").append("  customerId: ");
      Integer customerId = this.customerId;
      StringBuilder withCustomerId = withCartId.append(customerId).append("\n").append("  addressId: ");
      Integer addressId = this.addressId;
      StringBuilder withAddressId = withCustomerId.append(addressId).append("\n").append("  carriers: ");
      List carriers = this.carriers;
      StringBuilder withCarriers = withAddressId.append(carriers).append("\n").append("  paymentMode: ");
      String paymentMode = this.paymentMode;
      StringBuilder withPaymentMode = withCarriers.append(paymentMode).append("\n").append("  redeems: ");
      List redeems = this.redeems;
      return RequestHelper.appendList(withPaymentMode, redeems, "\n}\n");
   }

   /**
    * Payment mode constants; the field stores a String, so a constant goes in through name().
    */
   public static enum PaymentModeEnum {
      QWALLET,
      QMOOLA,
      COD
   }
}
