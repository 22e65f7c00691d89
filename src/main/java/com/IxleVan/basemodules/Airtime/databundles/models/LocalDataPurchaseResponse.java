/*
 * Moshi decodes the purchase outcome into a success flag, message, response code and balance.
 * Success is a Boolean object, so an absent Success key leaves it null rather than false.
 */
package com.IxleVan.basemodules.Airtime.databundles.models;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LocalDataPurchaseResponse {

    @Json(name = "balance")
    private Float balance;

    @Json(name = "ResponseCode")
    private String responseCode = null;

    @Json(name = "Success")
    private Boolean success = null;

    @Json(name = "Message")
    private String message = null;

    @Override
    public String toString()  {
       return "class Local Data Purchase Response {\n" +
               "  Success: " + success + "\n" +
               "  Message: " + message + "\n" +
               "  Response Code: " + responseCode + "\n" +
               "  Balance: " + balance + "\n" +
               "}\n";

    }
}
