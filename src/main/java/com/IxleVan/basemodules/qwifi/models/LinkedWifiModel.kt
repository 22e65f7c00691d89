/*
 * Moshi-mapped record of a wifi device linked to a SIM and phone number, with its subscription
 * nested as a QWifiSubscriptionModal.
 */
package com.IxleVan.basemodules.qwifi.models

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, and each JSON key matches its property name.
 */
data class LinkedWifiModel(
        @Json(name = "deviceSerial")
        var deviceSerial: String? = null,
        @Json(name = "deviceModel")
        var deviceModel: String? = null,
        @Json(name = "salesRepId")
        var salesRepId: String? = null,
        @Json(name = "id")
        var id: Int? = null,
        @Json(name = "msisdn")
        var msisdn: String? = null,
        @Json(name = "simSerial")
        var simSerial: String? = null,
        @Json(name = "status")
        var status: Boolean? = null,
        @Json(name = "deviceSubscription")
        var deviceSubscription: QWifiSubscriptionModal? = null
)
