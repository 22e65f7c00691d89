package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Active Stock Order for Dealer Portal API
 *
 * Represents an active stock order with details about orderId, customer, rep, status and allocation date.
 */
data class ActiveStockOrder(
    @Json(name = "allocationDate")
    var allocationDate: String? = null,

    @Json(name = "customerCode")
    var customerCode: String? = null,

    @Json(name = "orderId")
    var orderId: Int? = null,

    @Json(name = "repName")
    var repName: String? = null,

    @Json(name = "salesRepId")
    var salesRepId: String? = null,

    @Json(name = "status")
    var status: String? = null,
) : Serializable
