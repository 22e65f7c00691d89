/*
 * Carries one voucher offer's details, all as strings, through getters and setters. Because the
 * class is Serializable, an instance can be written out with Java serialization, for example into
 * an Android Bundle.
 */
package com.IxleVan.basemodules.Airtime;

import java.io.Serializable;

public class GetVouchersSetGet implements Serializable
{

	/**
	 * Fixed version id: instances serialized earlier still load after compatible field changes,
	 * and fields they lack come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String network;
	private String voucher_amount;
	/**
	 * Counts, amounts and costs are all stored as text, so callers have to parse them when they
	 * need numbers.
	 */
	private String printcount;
	private String recharge_instructions;
	private String PROD_ID;
	private String voucher_cost;
	private String available;

	public String getAvailable() {
		return available;
	}

	public String getNetwork() {
		return network;
	}

	public String getPROD_ID() {
		return PROD_ID;
	}

	public String getPrintcount() {
		return printcount;
	}

	public String getRecharge_instructions() {
		return recharge_instructions;
	}

	public String getVoucher_amount() {
		return voucher_amount;
	}

	public String getVoucher_cost() {
		return voucher_cost;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setPROD_ID(String pROD_ID) {
		// The parameter name differs from the field, so the assignment needs no this prefix.
		PROD_ID = pROD_ID;
	}

	public void setPrintcount(String printcount) {
		this.printcount = printcount;
	}

	public void setRecharge_instructions(String recharge_instructions) {
		this.recharge_instructions = recharge_instructions;
	}

	public void setVoucher_amount(String voucher_amount) {
		this.voucher_amount = voucher_amount;
	}

	public void setVoucher_cost(String voucher_cost) {
		this.voucher_cost = voucher_cost;
	}

}
