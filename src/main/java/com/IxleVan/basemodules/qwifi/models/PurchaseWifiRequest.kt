/*
 * Moshi-mapped body for a wifi purchase request, where every field is nullable and defaults to
 * null.
 */
package com.IxleVan.basemodules.qwifi.models

import com.squareup.moshi.Json

/**
 * productSubscriptionId, phoneNumber and networkWifiSalesRepId map to the JSON keys
 * deviceSubscriptionId, msisdn and salesRepId, so renaming these properties leaves the JSON
 * unchanged.
 */
data class PurchaseWifiRequest(
        @Json(name = "deviceModel")
        var deviceModel: String? = null,
        @Json(name = "deviceSerial")
        var deviceSerial: String? = null,
        @Json(name = "deviceSubscriptionId")
        var productSubscriptionId: Int? = null,
        @Json(name = "msisdn")
        var phoneNumber: String? = null,
        @Json(name = "productId")
        var productId: Int? = null,
        @Json(name = "salesRepId")
        var networkWifiSalesRepId: String? = null,
        @Json(name = "simSerial")
        var simSerial: String? = null
)
