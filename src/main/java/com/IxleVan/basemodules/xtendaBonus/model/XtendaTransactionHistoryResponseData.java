/*
 * Holds one row of the transaction history: SIM serial, network, first recharge amount and
 * recharge date. All four are kept as Strings exactly as received.
 */
package com.IxleVan.basemodules.xtendaBonus.model;

import format.ToStringHelper;

import com.squareup.moshi.Json;

public class XtendaTransactionHistoryResponseData {
	
	@Json(name = "SimSerial")
	private String simSerial = null;
	@Json(name = "Network")
	private String network = null;
	/**
	 * Read from FirstRechargeAmount but exposed as firstPayment through its getter and setter.
	 * toString labels it firstRechargeAmount.
	 */
	@Json(name = "FirstRechargeAmount")
	private String firstPayment = null;
	/**
	 * Not parsed into a date type, so callers handle the text format.
	 */
	@Json(name = "RechargedDate")
	private String rechargedDate = null;
	
	public String getFirstPayment() {
		return firstPayment;
	}
	
	public String getNetwork() {
		return network;
	}
	
	public String getRechargedDate() {
		return rechargedDate;
	}
	
	public String getSimSerial() {
		return simSerial;
	}
	
	public void setFirstPayment(String firstPayment) {
		this.firstPayment = firstPayment;
	}
	
	public void setNetwork(String network) {
		this.network = network;
	}
	
	public void setRechargedDate(String rechargedDate) {
		this.rechargedDate = rechargedDate;
	}
	
	public void setSimSerial(String simSerial) {
		this.simSerial = simSerial;
	}
	
	@Override
	public String toString() {
		// firstPayment and the closing brace go to ToStringHelper.appendWithSuffix, and the other
		// fields are appended directly.
		return ToStringHelper.appendWithSuffix(new StringBuilder("class XtendatransactionhistoryresponseData {\n  simSerial: ").append(simSerial)
				.append("\n  network: ").append(network).append("\n  rechargedDate: ").append(rechargedDate)
				.append("\n  firstRechargeAmount: "), firstPayment, "\n}\n");
	}
}
