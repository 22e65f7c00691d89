/*
 * One happy hour transaction record decoded by Moshi from capitalized JSON keys, with every field
 * nullable.
 */
package com.IxleVan.basemodules.happyHour.model

import com.squareup.moshi.Json

/**
 * Both dates stay raw strings and walletRef is an Int, so no parsing or formatting happens here.
 */
data class HappyHourTransactionModel(
        @Json(name = "Amount")
        var amount: Double? = null,

        @Json(name = "CashBackDate")
        var cashBackDate: String? = null,

        @Json(name = "CreatedDate")
        var createdDate: String? = null,

        @Json(name = "Msisdn")
        var msisdn: String? = null,

        @Json(name = "QAgentId")
        var qAgentId: String? = null,

        @Json(name = "Status")
        var status: String? = null,

        @Json(name = "WalletRef")
        var walletRef: Int? = null
)
