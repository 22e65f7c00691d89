/*
 * Request body for an airtime purchase, holding a SIM serial, a network code and an msisdn under
 * the JSON keys simSerial, networkCode and msisdn. The values are filled in through the setters.
 */
package com.IxleVan.basemodules.xtendaBonus.model;

import format.ToStringHelper;

import com.squareup.moshi.Json;

/**
 * Request to Purchase Airtime for a Xtenda Agent
 */
public class XtendaPurchaseAirtimeRequest {
	
	/**
	 * All three fields start null. With Moshi's default settings, a null field is left out of the
	 * written JSON.
	 */
	@Json(name = "simSerial")
	private String simSerial = null;
	@Json(name = "networkCode")
	private String networkCode = null;
	@Json(name = "msisdn")
	private String msisdn = null;
	
	public String getMsisdn() {
		return msisdn;
	}
	
	public String getNetworkCode() {
		return networkCode;
	}
	
	public String getSimSerial() {
		return simSerial;
	}
	
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	
	public void setNetworkCode(String networkCode) {
		this.networkCode = networkCode;
	}
	
	public void setSimSerial(String simSerial) {
		this.simSerial = simSerial;
	}
	
	@Override
	public String toString() {
		// simSerial and networkCode are appended directly, while msisdn and the closing brace go
		// to ToStringHelper.appendWithSuffix.
		return ToStringHelper.appendWithSuffix(new StringBuilder("class XtendaPurchaseAirtimeRequest {\n  simSerial: ").append(simSerial)
				.append("\n  networkCode: ").append(networkCode).append("\n  msisdn: "), msisdn, "\n}\n");
	}
}
