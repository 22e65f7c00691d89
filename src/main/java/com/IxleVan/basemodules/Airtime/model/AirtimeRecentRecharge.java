/*
 * One past recharge as returned by the server, with capitalized JSON keys. Every field, amount and
 * cost included, is kept as a String, and Lombok @Data adds accessors.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.squareup.moshi.Json;

import lombok.Data;

@Data
public class AirtimeRecentRecharge {
    @Json(name = "TransactionDate")
    public String transactionDate;
    @Json(name = "TransactionStatus")
    public String transactionStatus;
    @Json(name = "Recipient")
    public String recipient;
    @Json(name = "Amount")
    public String amount;
    @Json(name = "Cost")
    public String cost;
    @Json(name = "LinkedTo")
    public String linkedTo;
    @Json(name = "TransactionRefNum")
    public String transactionRefNum;
}
