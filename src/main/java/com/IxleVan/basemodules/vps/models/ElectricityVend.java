/*
 * Builds an ElectricityVend from the JSON reply to an electricity vend request through the static
 * parseJSON. On top-level ResponseCode 200, it reads VendResponse.ElectricityProductVendResult for
 * the codes, meter details, values, tokens and customer entries. In the same case it hands
 * Data.ElectricityProductVendConfirmResult to ElectricityVendConfirm.parseJSON. Any other code
 * yields an object holding just the outer code and ResponseDetail. Each call makes a new object,
 * so results share no instance state.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityVend {
	private String VendorName;
	private String vpsResponseCode;
	private String vpsResponseMessage;
	private String orderNumber;
	/**
	 * meterInfo and newMeterInfo are filled from the Meter and NewMeter objects, each with the
	 * same five keys: AT, KRN, SGC, TI and TT.
	 */
	private HashMap<String, String> meterInfo = new HashMap<String, String>();
	private HashMap<String, String> newMeterInfo = new HashMap<String, String>();
	private String retailValue;
	private String totalValue;
	private String vatAmount;
	/**
	 * Set only on a 200 reply, and read from the Data section rather than from VendResponse.
	 */
	private ElectricityVendConfirm vendConfirm;
	private String referenceNumber;
	/**
	 * On success this map may hold GeneratedVendSlip plus one key for each customer entry with a
	 * non-empty value.
	 */
	private HashMap<String, String> attributes = new HashMap<String, String>();
	public final static HashMap<String, String> info = new HashMap<String, String>();
	
	public static ElectricityVend parseJSON(String inResponse) throws JSONException {
		JSONObject responseJson = new JSONObject(inResponse);
		ElectricityVend vend = null;
		// A missing ResponseCode throws JSONException here, and both branches assign vend, so this
		// method never returns null.
		if (responseJson.getString("ResponseCode").equalsIgnoreCase("200")) {
			vend = new ElectricityVend();
			JSONObject vendResult = responseJson.getJSONObject("VendResponse")
					.getJSONObject("ElectricityProductVendResult");
			// getJSONObject throws when Data or the confirm result is missing, so a 200 reply must
			// carry both sections and the null return in ElectricityVendConfirm.parseJSON is not
			// reached from here.
			vend.setVendConfirm(ElectricityVendConfirm.parseJSON(responseJson.getJSONObject("Data").getJSONObject("ElectricityProductVendConfirmResult")));
			vend.setVpsResponseCode(vendResult.getString("ResponseCode"));
			vend.setVpsResponseMessage(vendResult.getString("ResponseMessage"));
			if (vendResult.has("OrderNumber")) {
				vend.setOrderNumber(vendResult.getString("OrderNumber"));
			}
			// Meter and NewMeter are required with all five keys each, and any missing key throws
			// JSONException, which fails the whole parse.
			JSONObject meter = vendResult.getJSONObject("Meter");
			vend.getMeterInfo().put("AT", meter.getString("AT"));
			vend.getMeterInfo().put("KRN", meter.getString("KRN"));
			vend.getMeterInfo().put("SGC", meter.getString("SGC"));
			vend.getMeterInfo().put("TI", meter.getString("TI"));
			vend.getMeterInfo().put("TT", meter.getString("TT"));
			JSONObject newMeter = vendResult.getJSONObject("NewMeter");
			vend.getNewMeterInfo().put("AT", newMeter.getString("AT"));
			vend.getNewMeterInfo().put("KRN", newMeter.getString("KRN"));
			vend.getNewMeterInfo().put("SGC", newMeter.getString("SGC"));
			vend.getNewMeterInfo().put("TI", newMeter.getString("TI"));
			vend.getNewMeterInfo().put("TT", newMeter.getString("TT"));
			// The reply's amount strings are kept as they are, with no parsing or rounding.
			vend.setRetailValue(vendResult.getString("RetailValue"));
			vend.setTotalValue(vendResult.getString("TotalAmount"));
			vend.setVatAmount(vendResult.getString("VATAmount"));
			if (vendResult.has("ReferenceNum")) {
				vend.setReferenceNumber(vendResult.getString("ReferenceNum"));
			}
			if (vendResult.has("Tokens")) {
				if (vendResult.getJSONObject("Tokens").has("Net1Token")) {
					JSONArray Tokens = vendResult.getJSONObject("Tokens").getJSONArray(
							"Net1Token");
					StringBuffer buf = new StringBuffer();
					// Each token adds four labelled lines and a blank line; for example,
					// Description "Prepaid", Amount "50.00", Units "25.3" and Code "1234" give
					// "Description: Prepaid\nAmount: R50.00\nUnits: 25.3\nCode: 1234\n\n".
					for (int x = 0; x < Tokens.length(); x++) {
						JSONObject current = Tokens.getJSONObject(x);
						String temp = "";
						temp = "Description: " + current.getString("Description") + "\n";
						temp += "Amount: R" + current.getString("Amount") + "\n";
						temp += "Units: " + current.getString("Units") + "\n";
						temp += "Code: " + current.getString("Code") + "\n\n";
						buf.append(temp);
					}
					// An empty Net1Token array leaves buf empty, so no GeneratedVendSlip key is
					// added.
					if (buf.length() > 0) {
						vend.getAttributes().put("GeneratedVendSlip", buf.toString());
						String generatedSlip = vend.getAttributes().get("GeneratedVendSlip");
					}
				}
			}
			// This loop runs after the slip is stored, so a customer entry named GeneratedVendSlip
			// would replace the slip text.
			if (vendResult.has("CustomerEntries")) {
				JSONArray customArray = vendResult.getJSONObject("CustomerEntries")
						.getJSONArray("CustomerEntry");
				if (customArray.length() != 0) {
					for (int a = 0; a < customArray.length(); a++) {
						JSONObject customEntry = customArray.getJSONObject(a);
						String customName = customEntry.getString("CustomerEntryValue");
						if (!customName.equalsIgnoreCase("")) {
							vend.getAttributes().put(customEntry.getString("CustomerEntryName"), customEntry.getString("CustomerEntryValue"));
						}
					}
				}
			}
		}
		else {
			// On a non-200 reply, vpsResponseCode holds the outer code and the message comes from
			// ResponseDetail, while the meter maps stay empty and the other fields stay null.
			vend = new ElectricityVend();
			vend.setVpsResponseCode(responseJson.getString("ResponseCode"));
			vend.setVpsResponseMessage(responseJson.getString("ResponseDetail"));
		}
		return vend;
	}

	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	public HashMap<String, String> getMeterInfo() {
		return meterInfo;
	}

	public HashMap<String, String> getNewMeterInfo() {
		return newMeterInfo;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public String getRetailValue() {
		return retailValue;
	}

	public String getTotalValue() {
		return totalValue;
	}

	public String getVatAmount() {
		return vatAmount;
	}

	public ElectricityVendConfirm getVendConfirm() {
		return vendConfirm;
	}

	/**
	 * parseJSON never sets this field; it holds only what setVendorName stores.
	 */
	public String getVendorName() {
		return VendorName;
	}

	public String getVpsResponseCode() {
		return vpsResponseCode;
	}

	public String getVpsResponseMessage() {
		return vpsResponseMessage;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public void setRetailValue(String retailValue) {
		this.retailValue = retailValue;
	}

	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}

	public void setVatAmount(String vatAmount) {
		this.vatAmount = vatAmount;
	}

	public void setVendConfirm(ElectricityVendConfirm vendConfirm) {
		this.vendConfirm = vendConfirm;
	}

	public void setVendorName(String vendorName) {
		VendorName = vendorName;
	}

	public void setVpsResponseCode(String vpsResponseCode) {
		this.vpsResponseCode = vpsResponseCode;
	}

	public void setVpsResponseMessage(String vpsResponseMessage) {
		this.vpsResponseMessage = vpsResponseMessage;
	}

}
