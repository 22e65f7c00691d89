/*
 * Moshi maps one electricity transaction record onto this class, with the annotations linking
 * properties to JSON keys. Most keys are PascalCase, but the token list is read from the lowercase
 * key "tokens". Each property is nullable, so a JSON null is accepted.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json

/**
 * sms is the only property with a default. When its key is missing, Moshi's Kotlin support leaves
 * it null.
 */
data class ElectricityTransactionModel (
    @Json(name = "Id" )
    val id: Int?,
    @Json(name = "QAgentId" )
    val qAgentId: String?,
    @Json(name = "MeterNumber" )
    val meterNumber: String?,
    @Json(name = "TransactionDate" )
    val transactionDate: String?,
    @Json(name = "Code" )
    val code: Int?,
    @Json(name = "Message" )
    val message: String?,
    @Json(name = "QMartRef" )
    val qMartRef: String?,
    @Json(name = "Cost" )
    val cost: Int?,
    @Json(name = "RequestId" )
    val requestId: String?,
    @Json(name = "TokenDateTime" )
    val tokenDateTime: String?,
    @Json(name = "ReceiptNumber" )
    val receiptNumber: String?,
    @Json(name = "Utility" )
    val utility: String?,
    @Json(name = "CustomerName" )
    val customerName: String?,
    @Json(name = "Reference")
    val reference: String?,
    @Json(name = "Sms" )
    val sms : String? = null,
    @Json(name = "tokens" )
    val tokens: List<ElectricityTokens>?

)
