/*
 * Holds one stored airtime record as plain fields, read and written through getters and setters
 * and persisted through DBFlow's BaseModel. Only setNumber changes its input; every other setter
 * stores the value exactly as given.
 */
package com.IxleVan.basemodules.Airtime;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AirtimeTransactedNumber extends BaseModel
{

	/**
	 * Row key; it stays 0 until the table adapter writes back the generated id after an insert,
	 * and the adapter's exists check treats 0 or less as not yet stored.
	 */
	private long id;

	private String msisdn;

	private String countryName;

	private String countryCode;

	private String dialingCode;

	private String network;

	private String operatorId;

	private String product;

	/**
	 * Kept as text, matching the TEXT column, so no numeric parsing or rounding happens here.
	 */
	private String sellingPrice;

	private String number;

	private String dateTime;

	private String label;

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getDialingCode() { return dialingCode; }

	public long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getNetwork() {
		return network;
	}

	public String getNumber() {
		return number;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public String getProduct() {
		return product;
	}

	public String getSellingPrice() {
		return sellingPrice;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setDialingCode(String dialingCode) { this.dialingCode = dialingCode; }

	public void setId(long id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setNetwork(String network) {
		this.network = network;
	}


	/**
	 * Exactly one leading zero is removed: "0821234567" becomes "821234567", "00123" becomes
	 * "0123", and null or "" pass through unchanged. loadFromCursor also calls this setter, so a
	 * value read back from the table is stripped the same way again.
	 */
	public void setNumber(String number) {
		// the number is stored without its leading zero
		if (number != null && number.length() > 0 && number.startsWith("0"))
		{
			number = number.substring(1);
		}
		this.number = number;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setSellingPrice(String sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

}
