/*
 * Wraps a single carrier id for the carriers list of a purchase request, serialized by Gson under
 * carrier_id. Equality and hashing depend on that id alone, so two entries with the same id, or
 * with both ids null, are equal and hash alike.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import model.util.ModelUtils;

import com.google.gson.annotations.SerializedName;

public class PurchaseRequestV2Carriers {
   @SerializedName("carrier_id")
   private Integer carrierId;


   public PurchaseRequestV2Carriers() {
      this.carrierId = null;
   }

   /**
    * Null-aware comparison in which two null ids count as equal. Because getClass must match
    * exactly, an instance of a subclass never equals an instance of this class.
    */
   @Override
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         PurchaseRequestV2Carriers other = (PurchaseRequestV2Carriers)o;
         Integer carrierId = this.carrierId;
         Integer otherCarrierId = other.carrierId;
         if(carrierId == null) {
            if(otherCarrierId != null) {
               return false;
            }
         } else if(!carrierId.equals(otherCarrierId)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public Integer getCarrierId() {
      return this.carrierId;
   }

   /**
    * Computes 17 * 31 + the id's hash; for example, id 5 gives 527 + 5 = 532, and a null id gives
    * 527.
    */
   @Override
   public int hashCode() {
      int result = 17;
      Integer carrierId = this.carrierId;
      int carrierIdHash;
      if(carrierId == null) {
         carrierIdHash = 0;
      } else {
         carrierIdHash = carrierId.hashCode();
      }

      return result * 31 + carrierIdHash;
   }

   public void setCarrierId(Integer carrierId) {
      this.carrierId = carrierId;
   }

   /**
    * Prints the class label and carrierId; the id value and the closing text are appended by
    * ModelUtils.appendAll.
    */
   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder("class PurchaseRequestV2Carriers {\n")).append("  carrierId: ");
      Integer carrierId = this.carrierId;
      return ModelUtils.appendAll(builder, carrierId, "\n}\n");
   }
}
