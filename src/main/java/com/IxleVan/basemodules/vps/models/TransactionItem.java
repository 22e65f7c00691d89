/*
 * Turns a JSON transaction-history response into a list of TransactionItem records and holds each
 * record's fields for later reads. The static parseJson checks the top-level ResponseCode and
 * Transactions array, then fills each new item through its setters. It also looks inside an
 * optional vendResponse object for meter data and token lists. Token details are flattened into a
 * text slip kept in the item's attributes map under "GeneratedVendSlip", which callers read back
 * through getAttributes.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionItem {
	private String productCode;
	private String productName;
	private String amount;
	private String transactionRef;
	private String status;
	private String dateCreated;
	private String msisdn;
	/**
	 * Stays null unless parseJson finds a meter number while MeterInfo is present.
	 */
	private String meterNumber = null;

	/**
	 * Extra text for each item, keyed by name; parseJson writes only the "GeneratedVendSlip" key.
	 * getAttributes returns this same map, so changes made by callers land on the item.
	 */
	private HashMap<String, String> attributes = new HashMap<String, String>();
	private boolean hasMeterInfo = false;
	private boolean hasToken = false;

	public TransactionItem() {
	}

	/**
	 * Returns an empty list, never null, when the input is null, when ResponseCode is not "200"
	 * (compared ignoring case), or when the Transactions key is missing. If any of the seven
	 * per-transaction string keys is missing, getString throws JSONException, which ends the whole
	 * parse rather than skipping that item.
	 */
	public static ArrayList<TransactionItem> parseJson(String input)
			throws JSONException {
		if (input == null) {
			return new ArrayList<TransactionItem>();
		}
		JSONObject jsonObject = new JSONObject(input);

		if (!jsonObject.getString("ResponseCode").equalsIgnoreCase("200")) {
			return new ArrayList<TransactionItem>();
		}

		if (!jsonObject.has("Transactions")) {
			return new ArrayList<TransactionItem>();
		}

		JSONArray jsonArray = jsonObject.getJSONArray("Transactions");

		ArrayList<TransactionItem> transactionItems = new ArrayList<TransactionItem>();
		if (jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject transactionJson = jsonArray.getJSONObject(i);

				TransactionItem transactionItem = new TransactionItem();
				transactionItem.setAmount(transactionJson.getString("amount"));
				transactionItem.setDateCreated(transactionJson.getString("createdOn"));
				transactionItem.setStatus(transactionJson.getString("status"));
				transactionItem.setTransactionRef(transactionJson.getString("transactionRef"));
				transactionItem.setProductCode(transactionJson.getString("providerCode"));
				transactionItem.setProductName(transactionJson.getString("providerName"));
				transactionItem.setMsisdn(transactionJson.getString("msisdn"));

				if (transactionJson.has("vendResponse")) {
					JSONObject vendResponse = transactionJson.getJSONObject("vendResponse");
					if (vendResponse.has("MeterInfo")) {
						transactionItem.setHasMeterInfo(true);
						// The top-level MeterNumber is only a fallback, read when MeterInfo exists
						// but has no Number. Without MeterInfo no meter number is taken and
						// hasMeterInfo stays false.
						if (vendResponse.getJSONObject("MeterInfo").has("Number")) {
							transactionItem.setMeterNumber(vendResponse.getJSONObject("MeterInfo").getString("Number"));
						} else if (vendResponse.has("MeterNumber")) {
							transactionItem.setMeterNumber(vendResponse.getString("MeterNumber"));
						}
					}
					if (vendResponse.has("Tokens") && vendResponse.getJSONObject("Tokens").has("Net1Token")) {
						transactionItem.setHasToken(true);
						JSONArray tokens = vendResponse.getJSONObject("Tokens").getJSONArray("Net1Token");
						// Each token adds four lines and a blank line. For example, one token with
						// Description "X", Amount "10", Units "5" and Code "123" gives
						// "Description: X\nAmount: R10\nUnits: 5\nCode: 123\n\n".
						StringBuffer tranSlip = new StringBuffer();
						for (int j = 0; j< tokens.length(); j++) {
							JSONObject token = tokens.getJSONObject(j);
							tranSlip.append("Description: " + token.getString("Description") + "\n");
							tranSlip.append("Amount: R" + token.getString("Amount") + "\n");
							tranSlip.append("Units: " + token.getString("Units") + "\n");
							tranSlip.append("Code: " + token.getString("Code") + "\n\n");
						}
						// An empty Net1Token array leaves the buffer empty, so no slip is stored
						// even though hasToken is already true.
						if (tranSlip.length() > 0) {
							transactionItem.getAttributes().put("GeneratedVendSlip", tranSlip.toString());
							String generatedSlip = transactionItem.getAttributes().get("GeneratedVendSlip");
						}
					}
					// This step runs after the token step, so a VendSlip string replaces any slip
					// built from tokens under the same key.
					if (vendResponse.has("VendSlip")) {
						transactionItem.getAttributes().put("GeneratedVendSlip", vendResponse.getString("VendSlip"));
					}
				}				

				transactionItems.add(transactionItem);
			}
		}
		return transactionItems;
	}
	
	public String getAmount() {
		return amount;
	}

	public HashMap<String, String> getAttributes() {
		return this.attributes;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getMeterNumber() {
		return meterNumber;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}

	public String getStatus() {
		return status;
	}

	public String getTransactionRef() {
		return transactionRef;
	}

	/**
	 * True whenever vendResponse carried MeterInfo, even if no meter number was found inside it.
	 */
	public boolean hasMeterInfo() {
		return this.hasMeterInfo;
	}

	public boolean hasToken() {
		return hasToken;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setHasMeterInfo(boolean hasMeterInfo) {
		this.hasMeterInfo = hasMeterInfo;
	}

	public void setHasToken(boolean hasToken) {
		this.hasToken = hasToken;
	}

	public void setMeterNumber(String meterNumber) {
		this.meterNumber = meterNumber;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTransactionRef(String transactionRef) {
		this.transactionRef = transactionRef;
	}

}
