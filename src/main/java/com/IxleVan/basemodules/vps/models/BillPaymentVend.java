/*
 * Turns a vend JSON reply into a model. An outer ResponseCode other than "200" yields only that
 * code and the ResponseDetail text. On "200", values are read from
 * VendResponse.BillPaymentVendResult, and Data.BillPaymentVendConfirmResult is handed to
 * BillPaymentVendConfirm.parseJSON, so one reply fills both this object and its nested confirm
 * object. Token entries are formatted into a text slip stored in attributes under
 * "GeneratedVendSlip".
 */
package com.IxleVan.basemodules.vps.models;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPaymentVend {

	/**
	 * Static, so shared across all instances; nothing in this class reads or writes it.
	 */
	public static HashMap<String, String> info = new HashMap<String, String>();
	private HashMap<String, String> attributes = new HashMap<String, String>();
	private String VendorName;
	private String vendResponse;
	private String vpsResponseCode, vpsResponseMessage;
	private String orderNumber;
	private String retailValue;
	private String totalValue;
	private String vatAmount;
	private BillPaymentVendConfirm vendConfirm;
	private String receiptNumber;
	private String referenceNumber;

	public static BillPaymentVend parseJSON(String string)
			throws JSONException {
		JSONObject object = new JSONObject(string);

		// On this path the vps fields hold the outer code and detail, and vendConfirm stays null.
		if (!object.getString("ResponseCode").equalsIgnoreCase("200")) {
			BillPaymentVend retVal = new BillPaymentVend();
			retVal.setVpsResponseCode(object.getString("ResponseCode"));
			retVal.setVpsResponseMessage(object.getString("ResponseDetail"));

			return retVal;
		} else {
			BillPaymentVend retVal = new BillPaymentVend();
			
			// Both VendResponse and Data paths are required here, and either one missing throws
			// before anything is returned.
			JSONObject detail = object.getJSONObject("VendResponse").getJSONObject(
					"BillPaymentVendResult");

			// The confirm object is parsed before the detail fields, so a JSONException inside it
			// aborts the whole parse.
			retVal.setVendConfirm(BillPaymentVendConfirm.parseJSON(object
					.getJSONObject("Data").getJSONObject(
							"BillPaymentVendConfirmResult")));

			retVal.setVpsResponseCode(detail.getString("ResponseCode"));
			retVal.setVpsResponseMessage(detail.getString("ResponseMessage"));
			if(detail.has("OrderNumber")) {
				retVal.setOrderNumber(detail.getString("OrderNumber"));
			}
			// RetailValue, TotalAmount and VATAmount are required and kept as strings, without any
			// numeric parsing.
			retVal.setRetailValue(detail.getString("RetailValue"));
			retVal.setTotalValue(detail.getString("TotalAmount"));
			retVal.setVatAmount(detail.getString("VATAmount"));
			if(detail.has("VendorName")) {
				retVal.setVendorName(detail.getString("VendorName"));
			}
			if(detail.has("ReferenceNum")) {
				retVal.setReferenceNumber(detail.getString("ReferenceNum"));
			}
			if(detail.has("ReceiptNumber")) {
				retVal.setReceiptNumber(detail.getString("ReceiptNumber"));
			}
			// Net1Other must be an array of objects, each carrying Description and Amount, or
			// getString throws.
			if(detail.has("Tokens") && detail.getJSONObject("Tokens").has("Net1Other")) {
				JSONArray otherToken = detail.getJSONObject("Tokens").getJSONArray("Net1Other");
				StringBuffer buff = new StringBuffer();
				
				for(int i = 0; i < otherToken.length(); i++) {
					JSONObject item = otherToken.getJSONObject(i);
					
					// Example: the item {"Description":"Fee","Amount":"5.00"} appends
					// "Description: Fee\nAmount: R5.00\n\n".
					buff.append("Description: ").append(item.getString("Description")).append("\n");
					buff.append("Amount: R").append(item.getString("Amount")).append("\n\n");
				}
				
				// An empty Net1Other array adds no GeneratedVendSlip entry.
				if(buff.length() > 0) {
					retVal.getAttributes().put("GeneratedVendSlip", buff.toString());
				}
			}
			

			return retVal;
		}
	}

	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getReceiptNumber() {
		return receiptNumber;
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

	public BillPaymentVendConfirm getVendConfirm() {
		return vendConfirm;
	}

	/**
	 * parseJSON never sets this, so it stays null unless a caller sets it.
	 */
	public String getVendResponse() {
		return vendResponse;
	}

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

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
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

	public void setVendConfirm(BillPaymentVendConfirm vendConfirm) {
		this.vendConfirm = vendConfirm;
	}

	public void setVendResponse(String vendResponse) {
		this.vendResponse = vendResponse;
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
