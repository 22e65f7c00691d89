/*
 * Reads the vend-confirm part of an electricity vend reply, given as an already parsed JSONObject,
 * into an ElectricityVendConfirm; ElectricityVend.parseJSON calls it with
 * Data.ElectricityProductVendConfirmResult.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityVendConfirm {
	private String responseCode;
	private String responseMessage;
	private String slip;
	private HashMap<String, String> attributes = new HashMap<String, String>();
	
	public static ElectricityVendConfirm parseJSON(JSONObject vendConfirmRep) throws JSONException {
		// A null input gives a null result rather than an exception.
		if (vendConfirmRep == null)
			return null;
		ElectricityVendConfirm vendConfirm = new ElectricityVendConfirm();
		// ResponseCode and ResponseMessage are required, and either one missing throws
		// JSONException.
		vendConfirm.setResponseCode(vendConfirmRep.getString("ResponseCode"));
		vendConfirm.setResponseMessage(vendConfirmRep.getString("ResponseMessage"));
		// Slip is optional, and the slip field stays null when the key is absent.
		if (vendConfirmRep.has("Slip")) {
			vendConfirm.setSlip(vendConfirmRep.getString("Slip"));
		}
		if (vendConfirmRep.has("CustomerEntries")) {
			JSONArray customArray = vendConfirmRep.getJSONObject("CustomerEntries").getJSONArray("CustomerEntry");
			if (customArray.length() != 0) {
				for (int a = 0; a < customArray.length(); a++) {
					JSONObject customEntry = customArray.getJSONObject(a);
			    	String customName = customEntry.getString("CustomerEntryValue");
			    	// Entries with an empty value are skipped, and a repeated name keeps the last
			    	// non-empty value.
			    	if (!customName.equalsIgnoreCase("")) {
			    		vendConfirm.getAttributes().put(customEntry.getString("CustomerEntryName"), customEntry.getString("CustomerEntryValue"));
			    	}
				}
			}
		}
		return vendConfirm;
	}

	public ElectricityVendConfirm() {
	}

	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getSlip() {
		return slip;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public void setSlip(String slip) {
		this.slip = slip;
	}

}
