/*
 * Moshi model for one PayNow stats entry, where every field, even quantity, is a nullable string
 * that defaults to null when missing.
 */
package com.IxleVan.basemodules.paynow.model

import com.squareup.moshi.Json

data class PayNowStatsModel(
    @Json(name = "AvailablePaynow") var availablePayNow: String? = null,
    @Json(name = "Network") var network: String? = null,
    @Json(name = "PaymentQID") var paymentQID: String? = null,
    @Json(name = "PaynowSettled") var payNowSettled: String? = null,
    @Json(name = "Quantity") var quantity: String? = null
)
