/*
 * Turns a cash-out JSON reply into a four-slot string array holding the response code, detail,
 * balance and access token, in that order.
 */
package com.IxleVan.basemodules.wallet.CashOut.parser;

import org.json.JSONObject;

public class ParseJsonCashOut {
    public ParseJsonCashOut() {

    }

    public String[] getCashOutProductResult(String result) {
        String fields[] = new String[4];

        // A slot whose key is absent stays null. Input that is not valid JSON prints a stack trace
        // and returns all four slots null, never a shorter array.
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("ResponseCode")) {
                fields[0] = json.getString("ResponseCode");
            }
            if (json.has("ResponseDetail")) {
                fields[1] = json.getString("ResponseDetail");
            }
            if (json.has("balance")) {
                fields[2] = json.getString("balance");
            }
            if (json.has("AccessToken")) {
                fields[3] = json.getString("AccessToken");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fields;
    }


}
