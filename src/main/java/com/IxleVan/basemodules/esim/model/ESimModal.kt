/*
 * Holds one eSIM record that Moshi builds from JSON, mapping each capitalized or underscored key
 * onto a nullable property, with timestamps and prices kept as raw text; keys absent from the
 * payload leave their property null.
 */
package com.IxleVan.basemodules.esim.model

import com.squareup.moshi.Json

data class ESimModal(
    @Json(name = "Committed_at")
    var committedAt: String? = null,
    @Json(name = "Created_at")
    var createdAt: String? = null,
    @Json(name = "Id")
    var id: Int? = null,
    @Json(name = "Imsi")
    var imsi: String? = null,
    @Json(name = "IsCommitted")
    var isCommitted: Int? = null,
    @Json(name = "IsSold")
    var isSold: Int? = null,
    @Json(name = "Network")
    var network: String? = null,
    @Json(name = "OnHand")
    var onHand: Int? = null,
    @Json(name = "QAgentId")
    var qAgentId: String? = null,
    @Json(name = "QRCodeUrl")
    var qRCodeUrl: String? = null,
    @Json(name = "SerialNo")
    var serialNo: String? = null,
    @Json(name = "Sold_at")
    var soldAt: String? = null,
    @Json(name = "UnitPrice")
    var unitPrice: String? = null,
    @Json(name = "Updated_at")
    var updatedAt: String? = null,
    @Json(name = "WalletTransactionRef")
    var walletTransactionRef: String? = null
)
