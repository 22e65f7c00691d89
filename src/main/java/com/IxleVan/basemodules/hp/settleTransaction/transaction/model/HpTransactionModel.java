/*
 * Holds one transaction record decoded from JSON by Moshi, with each @Json annotation binding a
 * capitalized payload key to its field; Lombok @Data adds accessors, equals, hashCode and
 * toString.
 */
package com.IxleVan.basemodules.hp.settleTransaction.transaction.model;

import com.squareup.moshi.Json;

import lombok.Data;

@Data
public class HpTransactionModel {
    @Json(name = "Id")
    public int id;

    @Json(name = "HPReferenceNumber")
    public String hPReferenceNumber;

    /**
     * Typed as Object so Moshi accepts any JSON value here, yielding a String, Double, Map, List
     * or null.
     */
    @Json(name = "HPNetworkTransactionID")
    public Object hPNetworkTransactionID;

    @Json(name = "QMartHPRef")
    public Object qMartHPRef;

    @Json(name = "Amount")
    public float amount;

    @Json(name = "FirstName")
    public String firstName;

    @Json(name = "Surname")
    public String surname;

    @Json(name = "QAgentId")
    public String qAgentId;

    @Json(name = "SettlementStatus")
    public String settlementStatus;

    @Json(name = "Channel")
    public String channel;

    @Json(name = "ResponseCode")
    public String responseCode;

    @Json(name = "ResponseText")
    public String responseText;

    /**
     * Timestamps stay as raw strings; nothing here parses them.
     */
    @Json(name = "TransmissionDate")
    public String transmissionDate;

    @Json(name = "CreatedAt")
    public String createdAt;

    @Json(name = "UpdatedAt")
    public String updatedAt;
}
