/*
 * Turns a JSON response string into a fixed four-slot string array, in this order: ResponseCode,
 * ResponseDetail, balance and sms.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Parser;

import logging.AppLogger;

import org.json.JSONObject;

public class ParseTransfer {

    public String[] getFundTransfer(String response) {

        // If the JSON cannot be parsed, the exception is only logged and every slot stays null; a
        // key that is missing from valid JSON gives an empty string through optString.
        String[] visaCards = new String[4];
            try {
                JSONObject object = new JSONObject(response);
                visaCards[0] = object.optString("ResponseCode");
                visaCards[1] = object.optString("ResponseDetail");
                visaCards[2] = object.optString("balance");
                visaCards[3] = object.optString("sms");

            } catch (Exception e) {
                AppLogger.d(getClass().getName(), e.toString());
            }
        return visaCards;
    }
}
