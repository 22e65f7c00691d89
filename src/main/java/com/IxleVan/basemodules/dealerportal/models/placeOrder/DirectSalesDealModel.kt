/*
 * Describes one direct-sales deal decoded by Moshi. Its id and status are nullable Ints, and all
 * four fields stay null when their JSON keys are absent.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json
import java.io.Serializable

data class DirectSalesDealModel(
    @Json(name = "DealDescription") var dealDescription: String? = null,
    @Json(name = "DealId") var dealId: Int? = null,
    @Json(name = "DealName") var dealName: String? = null,
    @Json(name = "DealStatus") var dealStatus: Int? = null
) : Serializable
