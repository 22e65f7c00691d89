package com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser;

import org.json.JSONObject;

/**
 * The Class ParseLinkWalletResponse.
 */
public class ParseLinkWalletResponse {

	/**
	 * Parses the wallet link response.
	 *
	 * @param result
	 *            the result
	 * @return the response fields
	 */
	public String[] getresponseGetWalletLink(String result) {
		// Fixed slot order: 0 code, 1 detail, 2 OTP, 3 sms, 4 token. optString gives "" for a
		// missing key. If the text is not JSON, all five slots stay null.
		String[] responseRegistration = new String[5];
		try {
			JSONObject job = new JSONObject(result);
			responseRegistration[0] = job.optString("ResponseCode");
			responseRegistration[1] = job.optString("ResponseDetail");
			responseRegistration[2] = job.optString("OTP");
			responseRegistration[3] = job.optString("sms");
			responseRegistration[4] = job.optString("AccessToken");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseRegistration;
	}
}
