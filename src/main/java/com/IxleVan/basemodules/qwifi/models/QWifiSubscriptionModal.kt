/*
 * Holds one device subscription's state as Moshi reads it, with its activation, cancellation and
 * subscription dates kept as strings.
 */
package com.IxleVan.basemodules.qwifi.models

import com.squareup.moshi.Json

/**
 * Every field is nullable with a null default, and month and year are strings, not numbers.
 */
data class QWifiSubscriptionModal(
    @Json(name = "activatedDate") var activatedDate: String? = null,
    @Json(name = "cancelledDate") var cancelledDate: String? = null,
    @Json(name = "deviceSubscriptionId") var deviceSubscriptionId: Int? = null,
    @Json(name = "isActive") var isActive: Boolean? = null,
    @Json(name = "isCancelled") var isCancelled: Boolean? = null,
    @Json(name = "month") var month: String? = null,
    @Json(name = "subscriptionDate") var subscriptionDate: String? = null,
    @Json(name = "year") var year: String? = null,
)
