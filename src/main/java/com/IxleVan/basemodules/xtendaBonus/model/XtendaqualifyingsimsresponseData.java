/*
 * Holds one qualifying SIM: agent id, RICA date, SIM serial, serial number, msisdn and a success
 * value, all kept as Strings from the JSON. It also carries a local recharged flag.
 */
package com.IxleVan.basemodules.xtendaBonus.model;

import format.ToStringHelper;

import com.squareup.moshi.Json;

/**
 * Represents a data object for each qualifying sim
 */

public class XtendaqualifyingsimsresponseData {
	
	@Json(name = "QAgentId")
	private String qAgentId = null;
	@Json(name = "RicaDate")
	private String ricaDate = null;
	@Json(name = "SimSerial")
	private String simSerial = null;
	@Json(name = "SerialNo")
	private String serialNo = null;
	@Json(name = "Msisdn")
	private String msisdn = null;
	/**
	 * A String rather than a boolean, so callers compare its text.
	 */
	@Json(name = "isSuccessful")
	private String isSuccessful = null;
	
	private boolean isRecharged = false;
	
	public String getIsSuccessful() {
		return isSuccessful;
	}
	
	public String getMsisdn() {
		return msisdn;
	}
	
	public String getRicaDate() {
		return ricaDate;
	}
	
	public String getSerialNo() {
		return serialNo;
	}
	
	public String getSimSerial() {
		return simSerial;
	}
	
	/**
	 * Uses a lowercase q after get, unlike getQAgentId on the performance row.
	 */
	public String getqAgentId() {
		return qAgentId;
	}
	
	public boolean isRecharged() {
		return isRecharged;
	}
	
	public void setIsSuccessful(String isSuccessful) {
		this.isSuccessful = isSuccessful;
	}
	
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	
	public void setRecharged(boolean recharged) {
		isRecharged = recharged;
	}
	
	public void setRicaDate(String ricaDate) {
		this.ricaDate = ricaDate;
	}
	
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	
	public void setSimSerial(String simSerial) {
		this.simSerial = simSerial;
	}
	
	public void setqAgentId(String qAgentId) {
		this.qAgentId = qAgentId;
	}
	
	@Override
	public String toString() {
		// isRecharged is not included in this text, and isSuccessful and the closing brace go to
		// ToStringHelper.appendWithSuffix.
		return ToStringHelper.appendWithSuffix(new StringBuilder("class XtendaqualifyingsimsresponseData {\n  qAgentId:").append(qAgentId)
				.append("\n  ricaDate").append(ricaDate).append("\n  simSerial: ").append(simSerial)
				.append("\n  serialNo: ").append(serialNo).append("\n  msisdn: ").append(msisdn)
				.append("\n  isSuccessful: "), isSuccessful, "\n}\n");
	}
}
