/*
 * Describes one redeem entry of a purchase request, with a type and a value, both carried as
 * strings under the JSON keys type and value. The type can be set from free text or from TypeEnum,
 * whose constant name becomes the string. equals and hashCode compare both fields and treat null
 * as a value of its own.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import format.ToStringHelper;

import com.google.gson.annotations.SerializedName;

public class Redeem {
   @SerializedName("type")
   private String type;
   @SerializedName("value")
   private String value;


   public Redeem() {
      this.type = null;
      this.value = null;
   }

   /**
    * Fields are compared in order, type then value, and a null matches only another null.
    */
   @Override
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         Redeem other = (Redeem)o;
         String type = this.type;
         String otherType = other.type;
         if(type == null) {
            if(otherType != null) {
               return false;
            }
         } else if(!type.equals(otherType)) {
            return false;
         }

         String value = this.value;
         String otherValue = other.value;
         if(value == null) {
            if(otherValue != null) {
               return false;
            }
         } else if(!value.equals(otherValue)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public String getType() {
      return this.type;
   }

   public String getValue() {
      return this.value;
   }

   /**
    * Combines the field hashes with a 31 multiplier and a seed of 17: (17*31 + typeHash)*31 +
    * valueHash. With both fields null, this gives 527*31 = 16337.
    */
   @Override
   public int hashCode() {
      int result = 17;
      String type = this.type;
      int typeHash;
      if(type == null) {
         typeHash = 0;
      } else {
         typeHash = type.hashCode();
      }

      int prime = 31;
      int partial = (result * prime + typeHash) * prime;
      String value = this.value;
      int valueHash;
      if(value == null) {
         valueHash = 0;
      } else {
         valueHash = value.hashCode();
      }

      return partial + valueHash;
   }

   public void setType(String type) {
      this.type = type;
   }

   /**
    * Stores the constant's name, so TypeEnum.VOUCHER becomes "VOUCHER"; a null argument throws
    * NullPointerException at name().
    */
   public void setType(TypeEnum type) {
      this.type = type.name();
   }

   public void setValue(String value) {
      this.value = value;
   }

   /**
    * Dumps the object in the same layout as the other request models; the value and the closing
    * brace are appended by ToStringHelper.appendWithSuffix.
    */
   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder("class Redeem {\n")).append("  type: ");
      String type = this.type;
      StringBuilder withType = builder.append(type).append("\n").append("  value: ");
      String value = this.value;
      return ToStringHelper.appendWithSuffix(withType, value, "\n}\n");
   }

   public static enum TypeEnum {
      QMOOLA,
      VOUCHER
   }
}
