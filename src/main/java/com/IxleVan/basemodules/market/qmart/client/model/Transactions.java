/*
 * Plain holder for one order record as read from JSON by Gson. It carries the order and
 * transaction ids, status text with a color and a numeric status id, payment method, carrier,
 * date, reference number and the list of products in the order. Field names mirror the snake_case
 * JSON keys, and the accessors read and write the fields with no checks.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Transactions {
   @SerializedName("carrier")
   private String carrier;
   /**
    * Kept as the raw string from the JSON; no date parsing happens here.
    */
   @SerializedName("order_date")
   private String order_date;
   /**
    * Primitive int, so if the key is absent from the JSON the field stays 0 rather than null, and
    * 0 cannot be told apart from a missing id; the same holds for order_status_id and
    * transaction_id.
    */
   @SerializedName("order_id")
   private int order_id;
   @SerializedName("order_status")
   private String order_status;
   /**
    * Colour sent alongside order_status, kept as text; its format is not checked here.
    */
   @SerializedName("order_status_color")
   private String order_status_color;
   @SerializedName("order_status_id")
   private int order_status_id;
   /**
    * Each element maps one ordered product; the list is null when the key is absent.
    */
   @SerializedName("ordered_products")
   private List<TransactionsOrderedProducts> ordered_products;
   @SerializedName("payment_method")
   private String payment_method;
   @SerializedName("ref_num")
   private String ref_num;
   @SerializedName("transaction_id")
   private int transaction_id;


   public String getCarrier() {
      return this.carrier;
   }

   public String getOrder_date() {
      return this.order_date;
   }

   public int getOrder_id() {
      return this.order_id;
   }

   public String getOrder_status() {
      return this.order_status;
   }

   public String getOrder_status_color() {
      return this.order_status_color;
   }

   public int getOrder_status_id() {
      return this.order_status_id;
   }

   public List<TransactionsOrderedProducts> getOrdered_products() {
      return this.ordered_products;
   }

   public String getPayment_method() {
      return this.payment_method;
   }

   public String getRef_num() {
      return this.ref_num;
   }

   public int getTransaction_id() {
      return this.transaction_id;
   }

   public void setCarrier(String carrier) {
      this.carrier = carrier;
   }

   public void setOrder_date(String order_date) {
      this.order_date = order_date;
   }

   public void setOrder_id(int order_id) {
      this.order_id = order_id;
   }

   public void setOrder_status(String order_status) {
      this.order_status = order_status;
   }

   public void setOrder_status_color(String order_status_color) {
      this.order_status_color = order_status_color;
   }

   public void setOrder_status_id(int order_status_id) {
      this.order_status_id = order_status_id;
   }

   public void setOrdered_products(List<TransactionsOrderedProducts> ordered_products) {
      this.ordered_products = ordered_products;
   }

   public void setPayment_method(String payment_method) {
      this.payment_method = payment_method;
   }

   public void setRef_num(String ref_num) {
      this.ref_num = ref_num;
   }

   public void setTransaction_id(int transaction_id) {
      this.transaction_id = transaction_id;
   }
}
