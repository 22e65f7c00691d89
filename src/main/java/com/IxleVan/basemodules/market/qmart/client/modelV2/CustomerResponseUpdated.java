/*
 * Carries customer, address and shop ids from JSON and also persists them as a DBFlow model. Its
 * row mapping lives in CustomerResponseUpdated_Table, keyed on customerId, and BaseModel's save,
 * update, delete and load work through that adapter. retrieveCustomer reads the stored rows back.
 * equals and hashCode cover all three ids.
 */
package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;
import java.util.Objects;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.google.gson.annotations.SerializedName;

public class CustomerResponseUpdated extends BaseModel {
	@SerializedName("customer_id")     private Integer customerId = null;
	@SerializedName("address_id") 	    private Integer addressId = null;
	@SerializedName("shop_id")         private Integer shopId = null;

  		public Integer getAddressId() {
  			return addressId;
  		}
  		public Integer getCustomerId() {
  			return customerId;
  		}
  		public Integer getShopId() {
  			return shopId;
  		}
  		
  		/**
  		 * An empty property array selects all columns, so this runs a plain select over the whole
  		 * table with no filter or ordering. It returns every stored row, or an empty list if there
  		 * are none.
  		 */
  		public static List<CustomerResponseUpdated> retrieveCustomer() {
  			return new From<>(new Select(new IProperty[0]), CustomerResponseUpdated.class).queryList();
  		}
 
  		@Override public boolean equals(Object o) {
  			if (this == o) return true;
  			if (o == null || getClass() != o.getClass()) return false;
  			CustomerResponseUpdated customerResponse = (CustomerResponseUpdated) o;
  			return Objects.equals(this.customerId, customerResponse.customerId)
  					&& Objects.equals(this.addressId, customerResponse.addressId)
  					&& Objects.equals(this.shopId, customerResponse.shopId);
		}


  
  		/**
  		 * Uses the same 17/31 mixing as the two-field response, with shopId folded in last, so
  		 * objects that equals finds equal on all three ids always hash alike.
  		 */
  		@Override public int hashCode() {
  			int result = 17;
  			result = 31 * result + (customerId == null ? 0 : customerId.hashCode());
  			result = 31 * result + (addressId == null ? 0 : addressId.hashCode());
  			result = 31 * result + (shopId == null ? 0 : shopId.hashCode());
  			return result;
		}
 
  		public void setAddressId(Integer addressId) {
  			this.addressId = addressId;
		}
 
  		public void setCustomerId(Integer customerId) {
  			this.customerId = customerId;
		}
  		public void setShopId(Integer shopId) {
  	  			this.shopId = shopId;
  			}

  @Override public String toString() {
  	StringBuilder sb = new StringBuilder();
  	sb.append("class CustomerResponse {\n");
  	sb.append("  customerId: ").append(customerId).append("\n");
  	sb.append("  addressId: ").append(addressId).append("\n");
  	sb.append("  shopId: ").append(shopId).append("\n");
  	sb.append("}\n");
  	return sb.toString();
  }


}
