package com.IxleVan.basemodules.xtendaBonus.model;

import format.ToStringHelper;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Represents an object of an active network. Serializable, so XtendaActiveNetworkResponse can
 * write its list to a Parcel.
 */
public class XtendaactivenetworkresponseData implements Serializable {
	
	/**
	 * id is boxed so an absent id stays null instead of becoming 0.
	 */
	@Json(name = "id")
	private Integer id = null;
	@Json(name = "NetworkCode")
	private String networkCode = null;
	@Json(name = "NetworkDisplayName")
	private String networkDisplayName = null;
	
	public Integer getId() {
		return id;
	}
	
	/**
	 * The Identifier used for an network
	 **/
	public String getNetworkCode() {
		return networkCode;
	}
	
	/**
	 * The display name of the network
	 **/
	public String getNetworkDisplayName() {
		return networkDisplayName;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setNetworkCode(String networkCode) {
		this.networkCode = networkCode;
	}
	
	public void setNetworkDisplayName(String networkDisplayName) {
		this.networkDisplayName = networkDisplayName;
	}
	
	@Override
	public String toString() {
		return ToStringHelper.appendWithSuffix(new StringBuilder("class XtendaactivenetworkresponseData {\n  id: ").append(id)
				.append("\n  networkCode: ").append(networkCode).append("\n  networkDisplayName: "), networkDisplayName,
				"\n}\n");
	}
}
