/*
 * Turns the JSON reply to an electricity pre-vend request into an ElectricityPreVend through the
 * static parseJSON. The outer ResponseCode and ResponseDetail fill responseCode and
 * responseMessage. On code 200, the nested Data.ElectricityProductPreVendResult adds the inner
 * code and message, the amount limits, the reference number and the customer entries. On any other
 * code, only that object's code and message are read, and only if the object exists. Fields the
 * reply doesn't reach keep their defaults.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityPreVend {
	private String amountToPay;
	private String meterNumber;
	private String msisdn;
	private String responseCode;
	private String responseMessage;
	/**
	 * Both limits stay 0 unless the reply is a 200, and they are read as ints from MinimumAmount
	 * and MaximumAmount.
	 */
	private int minAmount = 0;
	private int maxAmount = 0;
	private String referenceNumber = "";
	/**
	 * A caller sees these defaults of "99" and "Error" whenever the reply carries no
	 * ElectricityProductPreVendResult.
	 */
	private String vpsResponseCode = "99";
	private String vpsResponseMessage = "Error";
	/**
	 * Holds customer entries keyed by CustomerEntryName, and a later entry with the same name
	 * replaces the earlier one.
	 */
	private HashMap<String, String> attributes = new HashMap<String, String>();

	public static ElectricityPreVend parseJSON(String jsonRep) throws JSONException {
		JSONObject responseJson = new JSONObject(jsonRep);
		ElectricityPreVend vend = null;
		// Without a top-level ResponseCode, vend stays null here, but the getString in the next
		// test then throws JSONException, so parseJSON never returns null.
		if (responseJson.has("ResponseCode")) {
			vend = new ElectricityPreVend();
			vend.setResponseCode(responseJson.getString("ResponseCode"));
			vend.setResponseMessage(responseJson.getString("ResponseDetail"));
		}
		// Only the string 200 counts as success; a reply such as "201" or "500" goes to the
		// else-if branch.
		if (responseJson.getString("ResponseCode").equalsIgnoreCase("200")) {
			JSONObject elecPreResult = responseJson.getJSONObject("Data")
					.getJSONObject("ElectricityProductPreVendResult");
			vend.setVpsResponseCode(elecPreResult.getString("ResponseCode"));
			vend.setVpsResponseMessage(elecPreResult.getString("ResponseMessage"));
			vend.setMinAmount(elecPreResult.getInt("MinimumAmount"));
			vend.setMaxAmount(elecPreResult.getInt("MaximumAmount"));
			vend.setReferenceNumber(elecPreResult.getString("ReferenceNum"));
			if (elecPreResult.has("CustomerEntries")) {
				JSONArray customArray = elecPreResult.getJSONObject("CustomerEntries")
						.getJSONArray("CustomerEntry");
				if (customArray.length() != 0) {
					for (int a = 0; a < customArray.length(); a++) {
						JSONObject customEntry = customArray.getJSONObject(a);
						String customName = customEntry.getString("CustomerEntryValue");
						// Entries whose value is the empty string are dropped, so this loop never
						// stores an empty value.
						if (!customName.equalsIgnoreCase("")) {
							vend.getAttributes().put(customEntry.getString("CustomerEntryName"), customEntry.getString("CustomerEntryValue"));
						}
					}
				}
			}
		}
		else if (responseJson.has("Data") && responseJson.getJSONObject("Data").has("ElectricityProductPreVendResult")) {
			JSONObject elecPreResult = responseJson.getJSONObject("Data")
					.getJSONObject("ElectricityProductPreVendResult");
			vend.setVpsResponseCode(elecPreResult.getString("ResponseCode"));
			vend.setVpsResponseMessage(elecPreResult.getString("ResponseMessage"));
		}
		return vend;
	}

	public String getAmountToPay() {
		return amountToPay;
	}

	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	public int getMaxAmount() {
		return maxAmount;
	}

	public String getMeterNumber() {
		return meterNumber;
	}

	public int getMinAmount() {
		return minAmount;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getVpsResponseCode() {
		return vpsResponseCode;
	}

	public String getVpsResponseMessage() {
		return vpsResponseMessage;
	}

	public void setAmountToPay(String amountToPay) {
		this.amountToPay = amountToPay;
	}

	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setMeterNumber(String meterNumber) {
		this.meterNumber = meterNumber;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public void setVpsResponseCode(String vpsResponseCode) {
		this.vpsResponseCode = vpsResponseCode;
	}

	public void setVpsResponseMessage(String vpsResponseMessage) {
		this.vpsResponseMessage = vpsResponseMessage;
	}

}
