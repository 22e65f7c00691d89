/*
 * Turns the JSON reply to a fine-payment pre-vend request into a FinePaymentPreVend through the
 * static parseJSON. The outer ResponseCode and ResponseDetail fill responseCode and
 * responseMessage. On code 200, the object Data.FinePaymentPreVendResult supplies the inner code
 * and message, the amount limits as doubles and a set of optional string fields, each read only if
 * its key is present. On any other code, only the inner code and message are read, and only when
 * that object exists. Anything not read keeps null, 0 or the "99"/"Error" defaults.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FinePaymentPreVend {
	/**
	 * parseJSON never sets msisdn; it holds only what setMsisdn stores.
	 */
	private String msisdn;
	private String responseCode;
	private String responseMessage;
	private String noticeNumber;
	private String transactionDateTime;
    private String messageId;
    private String amountPaid;
    private String paymentFees;
    private String paymentMethod;
    private String receiptNumber;
    private String responseDateTime;
    private String transactionStatus;
    /**
     * Holds the raw string from the paymentAllowed key, not a boolean, and is read through
     * isPaymentAllowed.
     */
    private String paymentAllowed;
    private String receiptDateTime;
    private String amountDue;
    private String offenceDescription;
    private String offenceDateTime;
    private String offenceLocation;
    private String paymentNotAllowedMessage;
    private String vehicleRegNumber;
    private String convenienceFee;
	private String ownerIdNumber;
	/**
	 * These defaults remain when the reply has no FinePaymentPreVendResult, for example a non-200
	 * reply without a Data section.
	 */
	private String vpsresponseCode = "99";
	private String vpsresponseMessage = "Error";
	/**
	 * Both limits stay 0 unless a 200 reply carries minimumAmount or maximumAmount.
	 */
	private double minAmount = 0;
	private double maxAmount = 0;
	
	/**
	 * parseJSON adds nothing to this map, so it is empty after parsing.
	 */
	private HashMap<String, String> attributes = new HashMap<String, String>();
	public static FinePaymentPreVend parseJSON(String jsonRep) throws JSONException {
	    JSONObject responseJson = new JSONObject(jsonRep);
	    // vend is created before any check, so the result is never null, and the object made
	    // inside the if below starts with the same defaults.
	    FinePaymentPreVend vend = new FinePaymentPreVend();
	    if (responseJson.has("ResponseCode")) {
		    vend = new FinePaymentPreVend();
			vend.setResponseCode(responseJson.getString("ResponseCode"));
			vend.setResponseMessage(responseJson.getString("ResponseDetail"));
		}
	    // A missing top-level ResponseCode throws JSONException here, and only the string 200
	    // takes the success branch.
	    if (responseJson.getString("ResponseCode").equalsIgnoreCase("200")) {
		    // On a 200 reply, Data.FinePaymentPreVendResult with its ResponseCode and
		    // ResponseMessage is required, while every other key below is optional and its field
		    // stays null when absent.
		    JSONObject finePaymentResult = responseJson.getJSONObject("Data").getJSONObject("FinePaymentPreVendResult");
			vend.setVpsresponseCode(finePaymentResult.getString("ResponseCode"));
			vend.setVpsresponseMessage(finePaymentResult.getString("ResponseMessage"));
			// Key lookups are case-sensitive, and this reply mixes lower-case keys such as
			// minimumAmount and noticeNumber with capitalised ones such as MessageId, so each
			// spelling must match exactly.
			if (finePaymentResult.has("minimumAmount")) {
				// A value Double.parseDouble can't read throws NumberFormatException, which is
				// unchecked and leaves parseJSON as itself rather than as a JSONException.
				vend.setMinAmount(Double.parseDouble(finePaymentResult.getString("minimumAmount")));
			}
			if (finePaymentResult.has("maximumAmount")) {
				vend.setMaxAmount(Double.parseDouble(finePaymentResult.getString("maximumAmount")));
			}
			if (finePaymentResult.has("TransactionDateTime")) {
				vend.setTransactionDateTime(finePaymentResult.getString("TransactionDateTime"));
			}
			if (finePaymentResult.has("MessageId")) {
				vend.setMessageId(finePaymentResult.getString("MessageId"));
			}
			if (finePaymentResult.has("AmountPaid")) {
				vend.setAmountPaid(finePaymentResult.getString("AmountPaid"));
			}
			if (finePaymentResult.has("noticeNumber")) {
				vend.setNoticeNumber(finePaymentResult.getString("noticeNumber"));
			}
			if (finePaymentResult.has("PaymentFees")) {
				vend.setPaymentFees(finePaymentResult.getString("PaymentFees"));
			}
			if (finePaymentResult.has("PaymentMethod")) {
				vend.setPaymentMethod(finePaymentResult.getString("PaymentMethod"));
			}
			if (finePaymentResult.has("ReceiptNumber")) {
				vend.setReceiptNumber(finePaymentResult.getString("ReceiptNumber"));
			}
			if (finePaymentResult.has("ResponseDateTime")) {
				vend.setResponseDateTime(finePaymentResult.getString("ResponseDateTime"));
			}
			if (finePaymentResult.has("TransactionStatus")) {
				vend.setTransactionStatus(finePaymentResult.getString("TransactionStatus"));
			}
			// The key ReceiptDateAndTime fills receiptDateTime; in the same way, ownerIDNumber
			// fills ownerIdNumber and paymentNotAllowedReason fills paymentNotAllowedMessage.
			if (finePaymentResult.has("ReceiptDateAndTime")) {
				vend.setReceiptDateTime(finePaymentResult.getString("ReceiptDateAndTime"));
			}
			if (finePaymentResult.has("amountDue")) {
				vend.setAmountDue(finePaymentResult.getString("amountDue"));
			}
			if (finePaymentResult.has("offenceDescription")) {
				vend.setOffenceDescription(finePaymentResult.getString("offenceDescription"));
			}
			if (finePaymentResult.has("offenceDateTime")) {
				vend.setOffenceDateTime(finePaymentResult.getString("offenceDateTime"));
			}
			if (finePaymentResult.has("offenceLocation")) {
				vend.setOffenceLocation(finePaymentResult.getString("offenceLocation"));
			}
			if (finePaymentResult.has("ownerIDNumber")) {
				vend.setOwnerIdNumber(finePaymentResult.getString("ownerIDNumber"));
			}
			if (finePaymentResult.has("paymentAllowed")) {
				vend.setPaymentAllowed(finePaymentResult.getString("paymentAllowed"));
			}
			if (finePaymentResult.has("paymentNotAllowedReason")) {
				vend.setPaymentNotAllowedMessage(finePaymentResult.getString("paymentNotAllowedReason"));
			}
			if (finePaymentResult.has("vehicleRegNumber")) {
				vend.setVehicleRegNumber(finePaymentResult.getString("vehicleRegNumber"));
			}
			// These checks repeat the earlier amount reads and run last, so the getDouble values are
			// the ones kept. A fraction is kept: "12.50" ends as 12.5.
			if (finePaymentResult.has("minimumAmount")) {
				vend.setMinAmount(finePaymentResult.getDouble("minimumAmount"));
			}
			if (finePaymentResult.has("maximumAmount")) {
				vend.setMaxAmount(finePaymentResult.getDouble("maximumAmount"));
			}
			// Like the other fee and amount fields apart from the two limits, convenienceFee is
			// kept as an unparsed string.
			if (finePaymentResult.has("convenienceFee")) {
				vend.setConvenienceFee(finePaymentResult.getString("convenienceFee"));
			}
		}
      else if (responseJson.has("Data") && responseJson.getJSONObject("Data").has("FinePaymentPreVendResult")){
    	  JSONObject finePaymentResult = responseJson.getJSONObject("Data").getJSONObject("FinePaymentPreVendResult");
		  vend.setVpsresponseCode(finePaymentResult.getString("ResponseCode"));
		  vend.setVpsresponseMessage(finePaymentResult.getString("ResponseMessage"));
	     }
      return vend;
	}
	public String getAmountDue() {
		return amountDue;
	}
	public String getAmountPaid() {
		return amountPaid;
	}
    public HashMap<String, String> getAttributes() {
		return attributes;
	}
	public String getConvenienceFee() {
		return convenienceFee;
	}
    public double getMaxAmount() {
		return maxAmount;
	}
	public String getMessageId() {
		return messageId;
	}
	/**
	 * Returns 0 when the reply had no minimumAmount or was not a 200.
	 */
	public double getMinAmount() {
		return minAmount;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public String getNoticeNumber() {
		return noticeNumber;
	}
	public String getOffenceDateTime() {
		return offenceDateTime;
	}
	public String getOffenceDescription() {
		return offenceDescription;
	}
	public String getOffenceLocation() {
		return offenceLocation;
	}
    public String getOwnerIdNumber() {
		return ownerIdNumber;
	}
	public String getPaymentFees() {
		return paymentFees;
	}
	public String getPaymentMethod() {
		return paymentMethod;
	}
	public String getPaymentNotAllowedMessage() {
		return paymentNotAllowedMessage;
	}
	public String getReceiptDateTime() {
		return receiptDateTime;
	}
	public String getReceiptNumber() {
		return receiptNumber;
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
	public String getTransactionDateTime() {
		return transactionDateTime;
	}
	public String getTransactionStatus() {
		return transactionStatus;
	}
	public String getVehicleRegNumber() {
		return vehicleRegNumber;
	}
	/**
	 * Returns the inner result code, which is separate from getResponseCode, the outer code of the
	 * reply.
	 */
	public String getVpsresponseCode() {
		return vpsresponseCode;
	}
	public String getVpsresponseMessage() {
		return vpsresponseMessage;
	}
	/**
	 * Returns the stored string, or null when the paymentAllowed key was absent, without testing
	 * its value.
	 */
	public String isPaymentAllowed() {
		return paymentAllowed;
	}
	public void setAmountDue(String amountDue) {
		this.amountDue = amountDue;
	}
	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
	}
	public void setConvenienceFee(String convenienceFee) {
		this.convenienceFee = convenienceFee;
	}
	public void setMaxAmount(double maxAmount) {
		this.maxAmount = maxAmount;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public void setMinAmount(double minAmount) {
		this.minAmount = minAmount;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public void setNoticeNumber(String noticeNumber) {
		this.noticeNumber = noticeNumber;
	}
	public void setOffenceDateTime(String offenceDateTime) {
		this.offenceDateTime = offenceDateTime;
	}
	public void setOffenceDescription(String offenceDescription) {
		this.offenceDescription = offenceDescription;
	}
	public void setOffenceLocation(String offenceLocation) {
		this.offenceLocation = offenceLocation;
	}
	public void setOwnerIdNumber(String ownerIdNumber) {
		this.ownerIdNumber = ownerIdNumber;
	}
	public void setPaymentAllowed(String paymentAllowed) {
		this.paymentAllowed = paymentAllowed;
	}
	public void setPaymentFees(String paymentFees) {
		this.paymentFees = paymentFees;
	}
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
	public void setPaymentNotAllowedMessage(String paymentNotAllowedMessage) {
		this.paymentNotAllowedMessage = paymentNotAllowedMessage;
	}
	public void setReceiptDateTime(String receiptDateTime) {
		this.receiptDateTime = receiptDateTime;
	}
	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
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
	public void setTransactionDateTime(String transactionDateTime) {
		this.transactionDateTime = transactionDateTime;
	}
	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}public void setVehicleRegNumber(String vehicleRegNumber) {
		this.vehicleRegNumber = vehicleRegNumber;
	}
	/**
	 * Replaces the "99" default, and parseJSON calls it only when an inner
	 * FinePaymentPreVendResult exists.
	 */
	public void setVpsresponseCode(String vpsresponseCode) {
		this.vpsresponseCode = vpsresponseCode;
	}
	public void setVpsresponseMessage(String vpsresponseMessage) {
		this.vpsresponseMessage = vpsresponseMessage;
	}
	
}
