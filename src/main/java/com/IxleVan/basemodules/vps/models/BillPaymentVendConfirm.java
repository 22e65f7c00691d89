/*
 * Turns a BillPaymentVendConfirmResult object into a response code, a message and an optional
 * slip. Success here is the code "0", unlike the "200" checked on the outer replies. For any other
 * code the message comes from ResponseDetail; for "0" it comes from ResponseMessage, plus Slip
 * when present.
 */
package com.IxleVan.basemodules.vps.models;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BillPaymentVendConfirm {

	public static BillPaymentVendConfirm parseJSON(JSONObject vendConfirmResult)
			throws JSONException {
		BillPaymentVendConfirm retVal = null;

		Objects.toString(vendConfirmResult);

		// Null input returns null, so BillPaymentVend's vendConfirm can be null.
		if (vendConfirmResult == null)
			return retVal;

		else if (!vendConfirmResult.getString("ResponseCode").equalsIgnoreCase(
				"0")) {
			// For a non-zero code the slip stays null.
			retVal = new BillPaymentVendConfirm();
			retVal.setResponseCode(vendConfirmResult.getString("ResponseCode"));
			retVal.setResponseMessage(vendConfirmResult.getString("ResponseDetail"));
		} else {
			retVal = new BillPaymentVendConfirm();
			retVal.setResponseCode(vendConfirmResult.getString("ResponseCode"));
			retVal.setResponseMessage(vendConfirmResult
					.getString("ResponseMessage"));
			
			// Without a Slip key the field keeps its initial null.
			if(vendConfirmResult.has("Slip"))
				retVal.setSlip(vendConfirmResult.getString("Slip"));
		}

		return retVal;
	}

	private String responseCode, responseMessage;
	private String Slip = null;

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getSlip() {
		return Slip;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public void setSlip(String slip) {
		Slip = slip;
	}
}
