/*
 * Holds a shop's id, name, logo URL and category-page layout, read by Gson from snake_case keys
 * and Serializable as a whole. equals and hashCode both use id, name and logo only, so two
 * instances that differ only in layout are equal and hash alike, keeping the two methods
 * consistent. Layout can be read but has no setter.
 */
package com.IxleVan.basemodules.market.qmart.client.modelV2;

import format.ToStringHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Shop id, name and logo, and the layout of its category page ("list" or a grid). All start null.
 */
public class ShopDetails implements Serializable {
   @SerializedName("shop_id")
   private Integer shopId;
   @SerializedName("shop_name")
   private String shopName;
   @SerializedName("shop_logo")
   private String shopLogo;
   @SerializedName("layout")
   private String layout;


   /**
    * Layout is not assigned here and keeps its default null; the three assignments only restate
    * the defaults.
    */
   public ShopDetails() {
      this.shopId = null;
      this.shopName = null;
      this.shopLogo = null;
   }

   /**
    * Fields are compared in order id, name, logo, and a null field matches only another null
    * field.
    */
   @Override
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         ShopDetails other = (ShopDetails)o;
         Integer shopId = this.shopId;
         Integer otherShopId = other.shopId;
         if(shopId == null) {
            if(otherShopId != null) {
               return false;
            }
         } else if(!shopId.equals(otherShopId)) {
            return false;
         }

         String shopName = this.shopName;
         String otherShopName = other.shopName;
         if(shopName == null) {
            if(otherShopName != null) {
               return false;
            }
         } else if(!shopName.equals(otherShopName)) {
            return false;
         }

         String shopLogo = this.shopLogo;
         String otherShopLogo = other.shopLogo;
         if(shopLogo == null) {
            if(otherShopLogo != null) {
               return false;
            }
         } else if(!shopLogo.equals(otherShopLogo)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public Integer getShopId() {
      return this.shopId;
   }

   public String getShopLogo() {
      return this.shopLogo;
   }

   /**
    * Returns the same field as getShopLogo.
    */
   public String getShopLogoUrl() {
      return this.shopLogo;
   }

   public String getLayout() {
      return this.layout;
   }

   public String getShopName() {
      return this.shopName;
   }

   /**
    * Hashes id, name and logo in equals' order, with a null field counting as 0.
    */
   @Override
   public int hashCode() {
      int result = 17;
      Integer shopId = this.shopId;
      int shopIdHash;
      if(shopId == null) {
         shopIdHash = 0;
      } else {
         shopIdHash = shopId.hashCode();
      }

      int prime = 31;
      // The literal 31 here is the same value as prime.
      int afterShopId = (result * prime + shopIdHash) * 31;
      String shopName = this.shopName;
      int shopNameHash;
      if(shopName == null) {
         shopNameHash = 0;
      } else {
         shopNameHash = shopName.hashCode();
      }

      int afterShopName = (afterShopId + shopNameHash) * prime;
      String shopLogo = this.shopLogo;
      int shopLogoHash;
      if(shopLogo == null) {
         shopLogoHash = 0;
      } else {
         shopLogoHash = shopLogo.hashCode();
      }

      return afterShopName + shopLogoHash;
   }

   public void setShopId(Integer shopId) {
      this.shopId = shopId;
   }

   public void setShopLogo(String shopLogo) {
      this.shopLogo = shopLogo;
   }

   public void setShopName(String shopName) {
      this.shopName = shopName;
   }

   @Override
   public String toString() {
      // StringBuilder.append writes a null field as the text "null".
      StringBuilder builder = (new StringBuilder("class ShopDetails {\n")).append("  shopId: ");
      Integer shopId = this.shopId;
      StringBuilder withShopId = builder.append(shopId).append("\n").append("  shopName: ");
      String shopName = this.shopName;
      StringBuilder withShopName = withShopId.append(shopName).append("\n").append("  shopLogo: ");
      String shopLogo = this.shopLogo;
      // The shopLogo value and the closing "\n}\n" are both added through ToStringHelper.
      return ToStringHelper.appendWithSuffix(withShopName, shopLogo, "\n}\n");
   }
}
