/*
 * Gson maps a block of balance and month figures into this holder, with each value, numeric ones
 * included, kept as a String, and the getters and setters only read and write those fields.
 */
package com.IxleVan.basemodules.moola.model;

import com.google.gson.annotations.SerializedName;

public class QMoolaInfoResponse {

	/**
	 * Each SerializedName repeats its field name, which fixes the JSON key even when the Gson
	 * instance uses a different field naming policy, so a field can be renamed without changing
	 * the key.
	 */
	@SerializedName("currentDateRange")
	private String currentDateRange;
	@SerializedName("description")
	private String description;
	@SerializedName("twoMonthAgo")
	private String twoMonthAgo;
	@SerializedName("oneMonthAgo")
	private String oneMonthAgo;
	@SerializedName("currentBalance")
	private String currentBalance;
	@SerializedName("currentMonth")
	private String currentMonth;

	public String getCurrentBalance() {
		return currentBalance;
	}

	public String getCurrentDateRange() {
		return currentDateRange;
	}

	public String getCurrentMonth() {
		return currentMonth;
	}

	public String getDescription() {
		return description;
	}

	public String getOneMonthAgo() {
		return oneMonthAgo;
	}

	public String getTwoMonthAgo() {
		return twoMonthAgo;
	}

	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}

	public void setCurrentDateRange(String currentDateRange) {
		this.currentDateRange = currentDateRange;
	}

	public void setCurrentMonth(String currentMonth) {
		this.currentMonth = currentMonth;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setOneMonthAgo(String oneMonthAgo) {
		this.oneMonthAgo = oneMonthAgo;
	}

	public void setTwoMonthAgo(String twoMonthAgo) {
		this.twoMonthAgo = twoMonthAgo;
	}
}
