package com.IxleVan.basemodules.moola.model;

import v3.JsonField;

/**
 * Every value, including the balance and the three month figures, is kept as a string exactly as
 * received. Nothing here parses or checks it, and unset fields stay null.
 */
public class QMoolaInfoResponse {

	/**
	 * The annotation value binds each field to its JSON key, even though the names match here.
	 */
	@JsonField("currentDateRange")
	private String currentDateRange;
	@JsonField("description")
	private String description;
	@JsonField("twoMonthAgo")
	private String twoMonthAgo;
	@JsonField("oneMonthAgo")
	private String oneMonthAgo;
	@JsonField("currentBalance")
	private String currentBalance;
	@JsonField("currentMonth")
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
