/*
 * Holds the four summary figures of the performance reply: the first and second recharge counts
 * and amounts. They are read as given from keys ending in Total. This class does not add up the
 * result rows itself.
 */
package com.IxleVan.basemodules.xtendaBonus.model;

import model.util.ModelUtils;

import com.squareup.moshi.Json;

/**
 * Represents an totals object in XtendaPerformanceResponse object
 */
public class XtendaperformanceresponseTotals {
	
	/**
	 * Each figure stays null until Moshi or a setter assigns it.
	 */
	@Json(name = "FirstRechargeCountTotal")
	private Integer firstRechargeCountTotal = null;
	@Json(name = "FirstRechargeAmountTotal")
	private Integer firstRechargeAmountTotal = null;
	@Json(name = "SecondRechargeCountTotal")
	private Integer secondRechargeCountTotal = null;
	@Json(name = "SecondRechargeAmountTotal")
	private Integer secondRechargeAmountTotal = null;
	
	/**
	 * Null when the key is absent, and unboxing it into an int then throws NullPointerException.
	 */
	public Integer getFirstRechargeAmountTotal() {
		return firstRechargeAmountTotal;
	}
	
	public Integer getFirstRechargeCountTotal() {
		return firstRechargeCountTotal;
	}
	
	public Integer getSecondRechargeAmountTotal() {
		return secondRechargeAmountTotal;
	}
	
	public Integer getSecondRechargeCountTotal() {
		return secondRechargeCountTotal;
	}
	
	public void setFirstRechargeAmountTotal(Integer firstRechargeAmountTotal) {
		this.firstRechargeAmountTotal = firstRechargeAmountTotal;
	}
	
	public void setFirstRechargeCountTotal(Integer firstRechargeCountTotal) {
		this.firstRechargeCountTotal = firstRechargeCountTotal;
	}
	
	public void setSecondRechargeAmountTotal(Integer secondRechargeAmountTotal) {
		this.secondRechargeAmountTotal = secondRechargeAmountTotal;
	}
	
	public void setSecondRechargeCountTotal(Integer secondRechargeCountTotal) {
		this.secondRechargeCountTotal = secondRechargeCountTotal;
	}
	
	@Override
	public String toString() {
		// Builds one line per figure, handing the last figure and the closing brace to
		// ModelUtils.appendWithSuffix.
		return ModelUtils.appendWithSuffix(new StringBuilder("class XtendaperformanceresponseTotals {\n  firstRechargeCountTotal: ")
				.append(firstRechargeCountTotal).append("\n  firstRechargeAmountTotal: ")
				.append(firstRechargeAmountTotal).append("\n  secondRechargeCountTotal: ")
				.append(secondRechargeCountTotal).append("\n  secondRechargeAmountTotal: "), secondRechargeAmountTotal,
				"\n}\n");
	}
}
