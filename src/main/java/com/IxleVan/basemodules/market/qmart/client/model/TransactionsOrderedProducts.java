/*
 * Plain holder for one product line inside an order, filled from JSON by Gson: product id, title,
 * SKU, image URL, colour name and colour code, price and quantity. The numeric fields are
 * primitives, so a key missing from the JSON leaves 0 instead of null. The accessors read and
 * write the fields with no checks.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.google.gson.annotations.SerializedName;

public class TransactionsOrderedProducts {
   @SerializedName("imgUrl")
   private String imgUrl;
   /**
    * Colour name and colour code arrive as separate strings, with no link enforced between them
    * here.
    */
   @SerializedName("product_color")
   private String product_color;
   @SerializedName("product_color_code")
   private String product_color_code;
   @SerializedName("product_id")
   private int product_id;
   /**
    * A float holds about seven significant digits, so a price of 123456.78 is stored as
    * 123456.78125.
    */
   @SerializedName("product_price")
   private float product_price;
   /**
    * Count for this product line; it reads 0 if the JSON key is absent.
    */
   @SerializedName("product_qty")
   private int product_qty;
   @SerializedName("product_title")
   private String product_title;
   @SerializedName("sku")
   private String sku;


   public String getImgUrl() {
      return this.imgUrl;
   }

   public String getProduct_color() {
      return this.product_color;
   }

   public String getProduct_color_code() {
      return this.product_color_code;
   }

   public int getProduct_id() {
      return this.product_id;
   }

   public float getProduct_price() {
      return this.product_price;
   }

   public int getProduct_qty() {
      return this.product_qty;
   }

   public String getProduct_title() {
      return this.product_title;
   }

   public String getSku() {
      return this.sku;
   }

   public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
   }

   public void setProduct_color(String product_color) {
      this.product_color = product_color;
   }

   public void setProduct_color_code(String product_color_code) {
      this.product_color_code = product_color_code;
   }

   public void setProduct_id(int product_id) {
      this.product_id = product_id;
   }

   public void setProduct_price(float product_price) {
      this.product_price = product_price;
   }

   public void setProduct_qty(int product_qty) {
      this.product_qty = product_qty;
   }

   public void setProduct_title(String product_title) {
      this.product_title = product_title;
   }

   public void setSku(String sku) {
      this.sku = sku;
   }
}
