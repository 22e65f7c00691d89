/*
 * Holds one airtime transaction parsed by Moshi, which maps the capitalised JSON keys to fields
 * through @Json; Lombok @Data generates the getters that the adapter calls, such as
 * getTransactionRefNum.
 */
package com.IxleVan.basemodules.Airtime.transaction.model;

import com.squareup.moshi.Json;

import lombok.Data;

@Data
public class AirtimeTransactionModel {
    @Json(name = "TransactionDate")
    public String transactionDate;

    @Json(name = "TransactionStatus")
    public String transactionStatus;

    @Json(name = "Recipient")
    public String recipient;

    @Json(name = "Amount")
    public int amount;

    @Json(name = "Cost")
    public double cost;

    @Json(name = "LinkedTo")
    public String linkedTo;
    
    @Json(name = "TransactionRefNum")
    public String transactionRefNum;
}
