/*
 * Moshi JSON model for one record with eighteen nullable fields, each defaulting to null, so a key
 * missing from the JSON leaves its property null instead of making parsing fail.
 */
package com.IxleVan.basemodules.wallet.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HpCashOutTransactionModel(
    @Json(name = "Id")
    val id: Int? = null,

    @Json(name = "HPReferenceNumber")
    val hpReferenceNumber: String? = null,

    @Json(name = "HPNetworkTransactionID")
    val hpNetworkTransactionID: String? = null,
    @Json(name = "QMartHPRef")
    val qMartHPRef: String? = null,
    @Json(name = "Amount")
    val amount: Int? = null,
    @Json(name = "FirstName")
    val firstName: String? = null,
    @Json(name = "Surname")
    val surname: String? = null,
    @Json(name = "QAgentId")
    val qAgentID: String? = null,

    @Json(name = "SettlementStatus")
    val settlementStatus: String? = null,

    @Json(name = "Channel")
    val channel: String? = null,
    @Json(name = "ResponseCode")
    val responseCode: String? = null,
    @Json(name = "ResponseText")
    val responseText: String? = null,
    @Json(name = "WalletTransactionRef")
    val walletTransactionRef: String? = null,
    @Json(name = "TransmissionDate")
    val transmissionDate: String? = null,
    @Json(name = "CreatedAt")
    val createdAt: String? = null,

    @Json(name = "UpdatedAt")
    val updatedAt: String? = null,

    @Json(name = "TransactionFee")
    val cashOutFee: Double? = null,

    @Json(name = "Cost")
    val cost: Double? = null
)
