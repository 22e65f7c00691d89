/*
 * Nests one Dealer and a list of Deal from one JSON object; deals defaults to an empty list rather
 * than null.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json
import java.io.Serializable

data class DealerProfileModel(
    @Json(name = "dealer") var dealer: Dealer? = null,
    @Json(name = "deals") var deals: List<Deal> = listOf()
) : Serializable
