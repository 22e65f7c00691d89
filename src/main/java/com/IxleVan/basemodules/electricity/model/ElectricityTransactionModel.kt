package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json

/**
 * Keys are PascalCase except "tokens", matched exactly. Cost is read as Int, so a fractional cost
 * fails parsing. Every field is nullable, so a caller must handle each value being absent.
 */
data class ElectricityTransactionModel (
    @Json(name = "Id" )
    val Id: Int?,
    @Json(name = "QAgentId" )
    val QAgentId: String?,
    @Json(name = "MeterNumber" )
    val MeterNumber: String?,
    @Json(name = "TransactionDate" )
    val TransactionDate: String?,
    @Json(name = "Code" )
    val Code: Int?,
    @Json(name = "Message" )
    val Message: String?,
    @Json(name = "QMartRef" )
    val QMartRef: String?,
    @Json(name = "Cost" )
    val Cost: Int?,
    @Json(name = "RequestId" )
    val RequestId: String?,
    @Json(name = "TokenDateTime" )
    val TokenDateTime: String?,
    @Json(name = "ReceiptNumber" )
    val ReceiptNumber: String?,
    @Json(name = "Utility" )
    val Utility: String?,
    @Json(name = "CustomerName" )
    val CustomerName: String?,
    @Json(name = "Reference")
    val Reference: String?,
    @Json(name = "Sms" )
    val sms : String? = null,
    @Json(name = "tokens" )
    val tokens: List<ElectricityTokens>?

)
