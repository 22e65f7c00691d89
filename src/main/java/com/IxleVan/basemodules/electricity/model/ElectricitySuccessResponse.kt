/*
 * Holds the decoded body of a successful electricity purchase reply, mapping each capitalised JSON
 * key onto a Kotlin property through Moshi's @Json names. Some property names differ from their
 * keys, such as supplierNote for SupplierNotes and fixedCost for FixedCosts, so searches for a
 * field should use the JSON key. Token, fixed-cost and debt entries arrive as nested lists.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every property defaults to null, so a reply that omits any key can still be built, and callers
 * must null-check each value before use.
 */
data class ElectricitySuccessResponse(
    @Json(name = "Success")
    val success: Boolean? = null,
    @Json(name = "Code")
    val code: Int? = null,
    @Json(name = "Message")
    val message: String? = null,
    @Json(name = "QMartRef")
    val qMartRef: String? = null,
    @Json(name = "AccountBalance")
    val accountBalance: Double? = null,
    @Json(name = "RemainingDailyBalance")
    val remainingDailyBalance: Double? = null,
    @Json(name = "RemainingMonthlyBalance")
    val remainingMonthlyBalance: Double? = null,
    @Json(name = "Cost")
    val cost: Int? = null,
    @Json(name = "RequestId")
    val requestId: String? = null,
    @Json(name = "TokenDateTime")
    val tokenDateTime: String? = null,
    @Json(name = "ReceiptNumber")
    val receiptNumber: String? = null,
    @Json(name = "Utility")
    val utility: String? = null,
    @Json(name = "UtilityVatNumber")
    val utilityVatNumber: String? = null,
    @Json(name = "TransactionTypeId")
    val transactionTypeId: String? = null,
    @Json(name = "CustomerName")
    val customerName: String? = null,
    @Json(name = "SupplierNotes")
    val supplierNote: String? = null,
    @Json(name = "Reference")
    val reference: String? = null,
    @Json(name = "Tokens")
    val tokens: List<Token>? = null,
    @Json(name = "FixedCosts")
    val fixedCost: List<FixedCost>? = null,
    @Json(name = "Debts")
    val debts: List<Debts>? = null

) : Serializable
