/*
 * Holds one row of an agent's performance for a single network: agent id, network code and display
 * name, and the count and amount of first and second recharges. Counts and amounts are Integers
 * taken straight from the JSON, and nothing here computes them.
 */
package com.IxleVan.basemodules.xtendaBonus.model;

import model.util.ModelUtils;

import com.squareup.moshi.Json;

/**
 * Represents each object of the result in XtendaPerformanceResponse class
 */
public class XtendaperformanceresponseResults {
	
	@Json(name = "QAgentId")
	private String qAgentId = null;
	@Json(name = "Network")
	private String network = null;
	/**
	 * Unlike the other fields, this name starts with a capital letter. The setter assigns it
	 * without this because the parameter name differs only in case.
	 */
	@Json(name = "NetworkDisplayName")
	private String NetworkDisplayName = null;
	@Json(name = "FirstRechargeCount")
	private Integer firstRechargeCount = null;
	/**
	 * An Integer, so Moshi fails to read a fractional amount into it.
	 */
	@Json(name = "FirstRechargeAmount")
	private Integer firstRechargeAmount = null;
	@Json(name = "SecondRechargeCount")
	private Integer secondRechargeCount = null;
	@Json(name = "SecondRechargeAmount")
	private Integer secondRechargeAmount = null;
	
	/**
	 * Returns the boxed value, which is null when the key was absent, and unboxing it to an int
	 * then throws NullPointerException.
	 */
	public Integer getFirstRechargeAmount() {
		return firstRechargeAmount;
	}
	
	public Integer getFirstRechargeCount() {
		return firstRechargeCount;
	}
	
	public String getNetwork() {
		return network;
	}
	
	public String getNetworkDisplayName() {
		return NetworkDisplayName;
	}
	
	/**
	 * Uses a capital Q, unlike getqAgentId on the qualifying-SIM row.
	 */
	public String getQAgentId() {
		return qAgentId;
	}
	
	public Integer getSecondRechargeAmount() {
		return secondRechargeAmount;
	}
	
	public Integer getSecondRechargeCount() {
		return secondRechargeCount;
	}
	
	public void setFirstRechargeAmount(Integer firstRechargeAmount) {
		this.firstRechargeAmount = firstRechargeAmount;
	}
	
	public void setFirstRechargeCount(Integer firstRechargeCount) {
		this.firstRechargeCount = firstRechargeCount;
	}
	
	public void setNetwork(String network) {
		this.network = network;
	}
	
	public void setNetworkDisplayName(String networkDisplayName) {
		NetworkDisplayName = networkDisplayName;
	}
	
	public void setQAgentId(String qAgentId) {
		this.qAgentId = qAgentId;
	}
	
	public void setSecondRechargeAmount(Integer secondRechargeAmount) {
		this.secondRechargeAmount = secondRechargeAmount;
	}
	
	public void setSecondRechargeCount(Integer secondRechargeCount) {
		this.secondRechargeCount = secondRechargeCount;
	}
	
	@Override
	public String toString() {
		// Passes secondRechargeAmount and the closing brace to ModelUtils.appendWithSuffix after
		// appending the other fields.
		return ModelUtils.appendWithSuffix(new StringBuilder("class XtendaperformanceresponseResults {\n  qAgentId: ").append(qAgentId)
				.append("\n  network: ").append(network).append("\n  NetworkDisplayName: ").append(NetworkDisplayName)
				.append("\n  firstRechargeCount: ").append(firstRechargeCount).append("\n  firstRechargeAmount: ")
				.append(firstRechargeAmount).append("\n  secondRechargeCount: ").append(secondRechargeCount)
				.append("\n  secondRechargeAmount: "), secondRechargeAmount, "\n}\n");
	}
}
