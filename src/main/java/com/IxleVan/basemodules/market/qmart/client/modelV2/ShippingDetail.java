/*
 * Holds one shipping option read from JSON by Gson: id, title, logo URL, delivery time text,
 * price, and two flags. The fields are public and also have getters and setters, so code can read
 * or change them either way.
 */
package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;

public class ShippingDetail {
   @SerializedName("deliveryTime")
   public String deliveryTime;
   @SerializedName("id")
   public Integer id;
   /**
    * The isDefault and isFree JSON keys arrive as numbers and are held in ints, not booleans; a
    * missing key leaves 0.
    */
   @SerializedName("isDefault")
   public int is_default;
   @SerializedName("isFree")
   public int is_free;
   @SerializedName("logoUrl")
   public String logoUrl;
   /**
    * Boxed Float, so a missing price stays null, unlike the int flags, which stay 0.
    */
   @SerializedName("price")
   public Float price;
   @SerializedName("title")
   public String title;


   public String getDeliveryTime() {
      return this.deliveryTime;
   }

   public Integer getId() {
      return this.id;
   }

   public int getIs_default() {
      return this.is_default;
   }

   public int getIs_free() {
      return this.is_free;
   }

   public String getLogoUrl() {
      return this.logoUrl;
   }

   public Float getPrice() {
      return this.price;
   }

   public String getTitle() {
      return this.title;
   }

   public void setDeliveryTime(String deliveryTime) {
      this.deliveryTime = deliveryTime;
   }

   /**
    * Takes a primitive int that is boxed into the Integer field, so this setter cannot set id back
    * to null.
    */
   public void setId(int id) {
      this.id = id;
   }

   public void setIs_default(int is_default) {
      this.is_default = is_default;
   }

   public void setIs_free(int is_free) {
      this.is_free = is_free;
   }

   public void setLogoUrl(String logoUrl) {
      this.logoUrl = logoUrl;
   }

   public void setPrice(Float price) {
      this.price = price;
   }

   public void setTitle(String title) {
      this.title = title;
   }
}
