/*
 * Holds one bus ticket transaction record as Moshi reads it from JSON, with each property bound
 * through @Json to a capitalized key such as "ClientTransactionId"; the JSON key "QmartRef" maps
 * to the property qMartRef.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null. Because the properties are var, callers can change a parsed record after it is
 * read.
 */
data class BusTicketTransactionModel(
    @Json(name = "Amount") var amount: Float? = null,
    @Json(name = "ClientTransactionId") var clientTransactionId: String? = null,
    @Json(name = "CreatedAt") var createdAt: String? = null,
    @Json(name = "Id") var id: Int? = null,
    @Json(name = "QAgentId") var qAgentId: String? = null,
    @Json(name = "QPrismCost") var qPrismCost: Double? = null,
    @Json(name = "QmartRef") var qMartRef: Int? = null,
    @Json(name = "ReservationId") var reservationId: Int? = null,
    @Json(name = "Response") var response: String? = null,
    @Json(name = "ServiceNumber") var serviceNumber: String? = null,
    @Json(name = "Status") var status: String? = null,
    @Json(name = "TransactionDate") var transactionDate: String? = null,
    @Json(name = "UpdatedAt") var updatedAt: String? = null,
    @Json(name = "WalletRef") var walletRef: Int? = null,
    @Json(name = "ContactName") var contactName: String? = null,
    @Json(name = "ContactNumber") var contactNumber: String? = null,
)
