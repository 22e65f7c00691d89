/*
 * Parses a JSON transaction-history response into bill-payment records, keeping only transactions
 * whose status is not "failed". The static parseJson checks ResponseCode and the Transactions
 * array and fills the common fields through setters. It then reads receipt, date, vendor, order
 * and slip data from a non-empty vendResponse object. The slip text goes into the attributes map
 * under "GeneratedSlip", and the account number is cut out of that same slip text.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionItemforBillPayment {
	private String productCode;
	private String productName;
	private String amount;
	private String transactionRef;
	private String status;
	private String dateCreated;
	private String msisdn;
	/**
	 * Backs getReceiptNumber and setReceiptNumber; the field keeps this spelling.
	 */
	private String recieptNumber;
	private String orderNumber;
	/**
	 * Set only when the slip contains "Account Number: "; otherwise it stays null.
	 */
	private String accountNumber;
	private String dateTime;
	private String vendorName;

	private HashMap<String, String> attributes = new HashMap<String, String>();

	public TransactionItemforBillPayment() {
	}

	/**
	 * Unlike TransactionItem.parseJson, this returns null rather than an empty list when
	 * ResponseCode is not "200" (ignoring case) or Transactions is absent, so callers must check
	 * for null. An empty Transactions array gives an empty list. A missing per-transaction key
	 * throws JSONException and ends the parse.
	 */
	public static ArrayList<TransactionItemforBillPayment> parseJson(String input)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(input);

		if (!jsonObject.getString("ResponseCode").equalsIgnoreCase("200")) {
			return null;
		}

		if (!jsonObject.has("Transactions")) {
			return null;
		}

		JSONArray jsonArray = jsonObject.getJSONArray("Transactions");

		ArrayList<TransactionItemforBillPayment> transactionItems = new ArrayList<TransactionItemforBillPayment>();
		if (jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject transactionJson = jsonArray.getJSONObject(i);

				TransactionItemforBillPayment transactionItem = new TransactionItemforBillPayment();
				transactionItem.setAmount(transactionJson.getString("amount"));
				transactionItem.setStatus(transactionJson.getString("status"));
				transactionItem.setDateCreated(transactionJson.getString("createdOn"));
				transactionItem.setTransactionRef(transactionJson.getString("transactionRef"));
				transactionItem.setProductCode(transactionJson.getString("providerCode"));
				transactionItem.setProductName(transactionJson.getString("providerName"));
				transactionItem.setMsisdn(transactionJson.getString("msisdn"));
				String aa = transactionItem.getMsisdn();
				String ab = transactionItem.getAmount();
				String ad = transactionItem.getProductCode();
				// failed transactions are left out of the list
				if (transactionItem.getStatus().equalsIgnoreCase("failed")) {
					continue;}
				// getJSONObject throws JSONException if vendResponse is present but is not an
				// object. An empty object skips the whole block, and the item is still added with
				// null receipt, order, vendor, date and account fields.
				if ((transactionJson.has("vendResponse")) && (transactionJson.getJSONObject("vendResponse").length() != 0)){
					if (transactionJson.has("vendResponse")){
					JSONObject vendResponse1 = new JSONObject(
							transactionJson.getString("vendResponse"));
					// Each vendResponse key is optional; a missing key leaves its field null.
					if (vendResponse1.has("ReceiptNumber")){
						transactionItem.setReceiptNumber(vendResponse1.getString("ReceiptNumber"));
					}
					if (vendResponse1.has("DateTime")){
						transactionItem.setDateTime(vendResponse1.getString("DateTime"));
					}
					if (vendResponse1.has("VendorName")){
						transactionItem.setVendorName(vendResponse1.getString("VendorName"));
					}
					if (vendResponse1.has("OrderNumber")){
						transactionItem.setOrderNumber(vendResponse1.getString("OrderNumber"));
					}
					if (vendResponse1.has("Slip")){
						transactionItem.getAttributes().put("GeneratedSlip", vendResponse1.getString("Slip"));
						
						// The account number is the text after "Account Number: " up to the next
						// newline or the end of the slip. For example "Account Number: 12345\nTotal" gives "12345".
						String slip = vendResponse1.getString("Slip");
					    String textToSearch = "Account Number: ";
					    int startingPoint = slip.indexOf(textToSearch);
					    
					    // When the label is missing, startingPoint is -1 and String.indexOf treats
					    // a negative start as 0. That result is never used, because the check
					    // below requires startingPoint >= 0.
					    int endingPoint = (vendResponse1.getString("Slip") != null) ? vendResponse1.getString("Slip").toString().indexOf("\n", startingPoint) : -1;
					    if (startingPoint >= 0) {
					    	if (endingPoint < 0) {
					    		endingPoint = slip.length();
					    	}
					    	// The substring starts just past the 16-character label, so the stored
					    	// value leaves out "Account Number: " itself.
					    	transactionItem.setAccountNumber(vendResponse1.getString("Slip").substring(startingPoint + textToSearch.length(), endingPoint));
					    }
					}
					}
				}
				transactionItems.add(transactionItem);
			}
		}
		return transactionItems;
	}
	
	public String getAccountNumber() {
		return accountNumber;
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

	public String getDateTime() {
		return dateTime;
	}

	
	public String getMsisdn() {
		return this.msisdn;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}

	public String getReceiptNumber() {
		return recieptNumber;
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

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Swaps in the caller's map, which getAttributes then returns, so the item and the caller
	 * share that map.
	 */
	public void setAttributes(HashMap<String, String> attributes) {
		this.attributes = attributes;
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

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.recieptNumber = receiptNumber;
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
