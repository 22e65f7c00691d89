/*
 * Holds one deal decoded by Moshi, where each @Json name maps a capitalized JSON key onto a
 * camel-case property.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null.
 */
data class Deal(
    @Json(name = "DealCommAmount") var dealCommAmount: String? = null,
    @Json(name = "DealId") var dealId: Int? = null,
    @Json(name = "DealMax") var dealMax: Int? = null,
    @Json(name = "DealMin") var dealMin: Int? = null,
    @Json(name = "DealPricePerItem") var dealPricePerItem: Double? = null,
    @Json(name = "DealProductCode") var dealProductCode: String? = null,
    @Json(name = "DealProductIconUrl") var dealProductIconUrl: String? = null,
    @Json(name = "DealProductName") var dealProductName: String? = null,
) : Serializable
