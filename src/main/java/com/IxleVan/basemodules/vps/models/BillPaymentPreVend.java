/*
 * Turns a pre-vend JSON reply into a model with two layers of status: an outer ResponseCode and
 * ResponseDetail pair, and an inner code and message taken from Data.BillPaymentPreVendResult.
 * When the outer code is anything other than "200" (case ignored), only status fields are filled,
 * and the amount, reference and receipt fields keep their defaults. Otherwise the minimum and
 * maximum amounts are required, and a run of optional keys is copied only when present. msisdn,
 * transactionRef, resultCode and the attributes map are not set by the parser and are left for
 * callers.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BillPaymentPreVend {
	/**
	 * Throws JSONException when the string is not a JSON object, or when a key read with
	 * getString, getJSONObject or getDouble is absent on the path taken.
	 */
	public static BillPaymentPreVend parseJSON(String string) throws JSONException {
		BillPaymentPreVend retVal = null;
		
		JSONObject responseJson = new JSONObject(string);

		// The outer status goes into responseCode and responseMessage, with ResponseDetail feeding
		// the message; the inner status goes into the vps fields further down.
		if (responseJson.has("ResponseCode")) {
			retVal = new BillPaymentPreVend();

			retVal.setResponseCode(responseJson.getString("ResponseCode"));
			retVal.setResponseMessage(responseJson.getString("ResponseDetail"));
		}

		// Example: {"ResponseCode":"500","ResponseDetail":"x"} with no Data returns responseCode
		// "500", vpsResponseCode "99", vpsResponseMessage "Error", and minAmount and maxAmount 0
		// from the field defaults.
		if (!responseJson.getString("ResponseCode").equalsIgnoreCase("200")) {
			// The inner result is read only when both Data and its BillPaymentPreVendResult exist,
			// so a bare error reply still parses.
			if (responseJson.has("Data")
					&& responseJson.getJSONObject("Data").has(
							"BillPaymentPreVendResult")) {
				JSONObject result = responseJson.getJSONObject("Data")
						.getJSONObject("BillPaymentPreVendResult");

				retVal.setVpsResponseCode(result.getString("ResponseCode"));
				retVal.setVpsResponseMessage(result
						.getString("ResponseMessage"));
			}

			return retVal;
		}

		// On the success path, Data and the result object are required, and their absence throws
		// JSONException.
		JSONObject result = responseJson.getJSONObject("Data").getJSONObject(
				"BillPaymentPreVendResult");

		retVal.setVpsResponseCode(result.getString("ResponseCode"));
		retVal.setVpsResponseMessage(result.getString("ResponseMessage"));

		// getDouble also accepts a numeric string such as "50.00"; a missing or non-numeric value
		// throws.
		retVal.setMinAmount(result.getDouble("MinimumAmount"));
		retVal.setMaxAmount(result.getDouble("MaximumAmount"));

		// Each optional key is copied only when present, so absent ones leave their fields null,
		// except referenceNumber, which stays "".
		if (result.has("ReferenceNum")) {
			retVal.setReferenceNumber(result.getString("ReferenceNum"));
		}
		
		if (result.has("Address")) {
			retVal.setAddress(result.getString("Address"));
		}
		
		if(result.has("AccountNo")) {
			retVal.setAccountNumber(result.getString("AccountNo"));
		}
		
		if(result.has("AcknowledgementType")) {
			retVal.setAcknowledgementType(result.getString("AcknowledgementType"));
		}
		
		if(result.has("MessageId")) {
			retVal.setMessageID(result.getString("MessageId"));
		}
		
		if(result.has("AmountPaid")) {
			// The reply key AmountPaid is stored as amountToPay.
			retVal.setAmountToPay(result.getString("AmountPaid"));
		}
		
		if(result.has("PaymentFees")) {
			retVal.setPaymentFees(result.getString("PaymentFees"));
		}
		
		if(result.has("ResponseDateTime")) {
			retVal.setResponseDateTime(result.getString("ResponseDateTime"));
		}
		
		if(result.has("TransactionStatus")) {
			retVal.setTransactionStatus(result.getString("TransactionStatus"));
		}
		
		if(result.has("ReceiptNumber")) {
			retVal.setReceiptNumber(result.getString("ReceiptNumber"));
		}
		
		if(result.has("MunicipalAccountNumber")) {
			// The reply key MunicipalAccountNumber is stored as municipalityAccountNumber.
			retVal.setMunicipalityAccountNumber(result.getString("MunicipalAccountNumber"));
		}
		
		if(result.has("ReceiptDateAndTime")) {
			retVal.setReceiptDateAndTime(result.getString("ReceiptDateAndTime"));
		}
		return retVal;
	}

	private String msisdn;

	/**
	 * These stay 0 on any non-200 reply, because only the success path sets them.
	 */
	private double minAmount = 0d;
	private double maxAmount = 0d;
	private String referenceNumber = "";
	private String address;
	/**
	 * vpsResponseCode "99" and vpsResponseMessage "Error" remain until an inner result overwrites
	 * them.
	 */
	private String vpsResponseCode = "99", responseCode, vpsResponseMessage = "Error", responseMessage;
	private String transactionStatus;
	private String responseDateTime;
	private String receiptDateAndTime;
	private String resultCode;
	private String acknowledgementType;
	private String messageID;
	private String amountToPay;
	private String paymentFees;
	private String accountNumber;
	private String receiptNumber;
	private String municipalityAccountNumber;

	private String transactionRef;

	/**
	 * Not filled by parseJSON; the getter hands out this same map, so callers can add entries to
	 * it.
	 */
	private HashMap<String, String> attributes = new HashMap<String, String>();

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAcknowledgementType() {
		return acknowledgementType;
	}

	public String getAddress() {
		return address;
	}

	public String getAmountToPay() {
		return amountToPay;
	}

	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	public double getMaxAmount() {
		return maxAmount;
	}

	public String getMessageID() {
		return messageID;
	}

	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Double getMinAmount() {
		return minAmount;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getMunicipalityAccountNumber() {
		return municipalityAccountNumber;
	}

	public String getPaymentFees() {
		return paymentFees;
	}

	public String getReceiptDateAndTime() {
		return receiptDateAndTime;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseDateTime() {
		return responseDateTime;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getTransactionRef() {
		return transactionRef;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public String getVpsResponseCode() {
		return vpsResponseCode;
	}

	public String getVpsResponseMessage() {
		return vpsResponseMessage;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAcknowledgementType(String acknowledgementType) {
		this.acknowledgementType = acknowledgementType;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAmountToPay(String amountToPay) {
		this.amountToPay = amountToPay;
	}

	public void setMaxAmount(double maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public void setMinAmount(double minAmount) {
		this.minAmount = minAmount;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setMunicipalityAccountNumber(String municipalityAccountNumber) {
		this.municipalityAccountNumber = municipalityAccountNumber;
	}

	public void setPaymentFees(String paymentFees) {
		this.paymentFees = paymentFees;
	}

	public void setReceiptDateAndTime(String receiptDateAndTime) {
		this.receiptDateAndTime = receiptDateAndTime;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseDateTime(String responseDateTime) {
		this.responseDateTime = responseDateTime;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setTransactionRef(String transactionRef) {
		this.transactionRef = transactionRef;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public void setVpsResponseCode(String vpsResponseCode) {
		this.vpsResponseCode = vpsResponseCode;
	}

	public void setVpsResponseMessage(String vpsResponseMessage) {
		this.vpsResponseMessage = vpsResponseMessage;
	}
}
