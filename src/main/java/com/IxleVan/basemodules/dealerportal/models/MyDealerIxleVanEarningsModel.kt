/*
 * Maps an earnings JSON object with Moshi: a Category list, an optional total and a last-updated
 * string.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class MyDealerIxleVanEarningsModel(

    @Json(name = "categories")
    var categories: List<Category> = emptyList(),

    @Json(name = "totalEarnings")
    var totalEarnings: Double? = null,

    @Json(name = "lastUpdated")
    var lastUpdated: String? = null
)
