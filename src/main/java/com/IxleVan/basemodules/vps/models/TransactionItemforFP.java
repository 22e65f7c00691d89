/*
 * Parses a JSON transaction-history response into records that carry payment notice, receipt, fee
 * and slip details, and holds those fields for later reads. The static parseJson checks
 * ResponseCode and the Transactions array and fills the common fields through setters. It then
 * reads optional keys from a non-empty vendResponse object. Failed transactions are kept. A second
 * constructor builds a record directly from all fifteen values, including convenienceFees, which
 * parseJson never sets.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionItemforFP {
	private String productCode;
	private String productName;
	private String amount;
	private String transactionRef;
	private String status;
	private String dateCreated;
	private String msisdn;
	private String noticeNumber;
	private String orderNumber;
	private String receiptNumber;
	private String paymentFees;
	/**
	 * Filled only by the full constructor or by setConvenienceFees; parseJson leaves it null.
	 */
	private String convenienceFees;
	private String amountPaid;
	private String dateTime;
	private String vendorName;
	
	/**
	 * parseJson stores the slip text here under "GeneratedSlip", and getAttributes hands out this
	 * same map.
	 */
	private HashMap<String, String> attributes = new HashMap<String, String>();
	public TransactionItemforFP() {
	}
	/**
	 * Returns null, not an empty list, when ResponseCode is not "200" (ignoring case) or
	 * Transactions is absent. An empty Transactions array gives an empty list. Every item is added
	 * whatever its status. A missing required key throws JSONException and ends the parse.
	 */
	public static ArrayList<TransactionItemforFP> parseJson(String input)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(input);

		if (!jsonObject.getString("ResponseCode").equalsIgnoreCase("200")) {
			return null;
		}

		if (!jsonObject.has("Transactions")) {
			return null;
		}

		JSONArray jsonArray = jsonObject.getJSONArray("Transactions");

		ArrayList<TransactionItemforFP> transactionItems = new ArrayList<TransactionItemforFP>();
		if (jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject transactionJson = jsonArray.getJSONObject(i);

				TransactionItemforFP transactionItem = new TransactionItemforFP();
				transactionItem.setAmount(transactionJson.getString("amount"));
				transactionItem.setDateCreated(transactionJson.getString("createdOn"));
				transactionItem.setStatus(transactionJson.getString("status"));
				transactionItem.setTransactionRef(transactionJson.getString("transactionRef"));
				transactionItem.setProductCode(transactionJson.getString("providerCode"));
				transactionItem.setProductName(transactionJson.getString("providerName"));
				transactionItem.setMsisdn(transactionJson.getString("msisdn"));
				 
				// getJSONObject throws JSONException if vendResponse exists but is not an object.
				// An empty object skips the block, and the item keeps null notice, receipt, order,
				// vendor, date and fee fields.
				if ((transactionJson.has("vendResponse")) && (transactionJson.getJSONObject("vendResponse").length() != 0)) {
					if (transactionJson.has("vendResponse")){
					JSONObject vendResponse1 = new JSONObject(
							transactionJson.getString("vendResponse"));
					if (vendResponse1.has("NoticeNumber")){
						transactionItem.setNoticeNumber(vendResponse1.getString("NoticeNumber"));
					}
					if (vendResponse1.has("ReceiptNumber")){
						transactionItem.setReceiptNumber(vendResponse1.getString("ReceiptNumber"));
					}
					// The vendor's timestamp is stored in dateTime, separate from dateCreated,
					// which comes from createdOn.
					if (vendResponse1.has("TransactionDateTime")){
						transactionItem.setDateTime(vendResponse1.getString("TransactionDateTime"));
					}
					if (vendResponse1.has("VendorName")){
						transactionItem.setVendorName(vendResponse1.getString("VendorName"));
					}
					if (vendResponse1.has("OrderNumber")){
						transactionItem.setOrderNumber(vendResponse1.getString("OrderNumber"));
					}
					if (vendResponse1.has("Slip")){
						transactionItem.getAttributes().put("GeneratedSlip", vendResponse1.getString("Slip"));
						// AmountPaid and PaymentFees are read only when a Slip is present; without
						// a Slip they stay null even if those keys exist.
						if (vendResponse1.has("AmountPaid")){
							transactionItem.setAmountPaid(vendResponse1.getString("AmountPaid"));
						}
						if (vendResponse1.has("PaymentFees")){
							transactionItem.setPaymentFees(vendResponse1.getString("PaymentFees"));
						}
					}
					}
				}
				transactionItems.add(transactionItem);
			}
		}
		return transactionItems;
	}
	/**
	 * The parameter order (transactionRef first, then amount) differs from the field order, so
	 * callers must follow this signature exactly. The attributes map still starts empty from its
	 * field initializer.
	 */
	public TransactionItemforFP(String transactionRef, String amount, String status,
			String dateCreated, String productCode, String productName,
			String noticeNumber, String orderNumber,String receiptNumber,String paymentFees,
			String convenienceFees, String amountPaid, String vendorName, String msisdn, String dateTime) {
		super();
		this.amount = amount;
		this.transactionRef = transactionRef;
		this.status = status;
		this.dateCreated = dateCreated;
		this.productCode = productCode;
		this.productName = productName;
		this.noticeNumber = noticeNumber;
		this.orderNumber = orderNumber;
		this.receiptNumber = receiptNumber;
		this.paymentFees = paymentFees;
		this.convenienceFees = convenienceFees;
		this.amountPaid = amountPaid;
		this.msisdn = msisdn;
		this.dateTime = dateTime;
		this.vendorName = vendorName;
	}

	public String getAmount() {
		return amount;
	}
	
	public String getAmountPaid() {
		return amountPaid;
	}

	public HashMap<String, String> getAttributes() {
		return this.attributes;
	}
	public String getConvenienceFees() {
		return convenienceFees;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public String getNoticeNumber() {
		return noticeNumber;
	}
	public String getOrderNumber() {
		return orderNumber;
	}

	public String getPaymentFees() {
		return paymentFees;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}
	public String getReceiptNumber() {
		return receiptNumber;
	}
	public String getStatus() {
		return status;
	}

	public String getTransactionRef() {
		return transactionRef;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
	}

	/**
	 * Replaces the map that getAttributes returns, so later reads and writes go to the caller's
	 * map.
	 */
	public void setAttributes(HashMap<String, String> attributes) {
		this.attributes = attributes;
	}

	public void setConvenienceFees(String convenienceFees) {
		this.convenienceFees = convenienceFees;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setNoticeNumber(String noticeNumber) {
		this.noticeNumber = noticeNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setPaymentFees(String paymentFees) {
		this.paymentFees = paymentFees;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTransactionRef(String transactionRef) {
		this.transactionRef = transactionRef;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
}
