/*
 * One international airtime transaction as Moshi decodes it, with capitalised JSON keys mapped to
 * camelCase properties. Every field is nullable and defaults to null, so absent keys decode to
 * null.
 */
package com.IxleVan.basemodules.Airtime.transaction.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InternationalAirtimeTransactionModel(
    @Json(name = "UserID")
    val userID: String? = null,
    @Json(name = "TransactionRefNum")
    val transactionRefNum: String? = null,
    @Json(name = "TransactionDate")
    val transactionDate: String? = null,
    @Json(name = "TransactionStatus")
    val transactionStatus: String? = null,
    @Json(name = "Amount")
    val amount: Float? = null,
    @Json(name = "Cost")
    val cost: Float? = null,
    @Json(name = "Recipient")
    val recipient: String? = null
)
