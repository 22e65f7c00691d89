/*
 * Moshi maps one network's stock figures here; the JSON keys are capitalised, so each @Json name
 * must keep that exact casing while the properties stay lowerCamel.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class StockBoardPerNetwork(
    @Json(name = "Esoh")
    var esoh: Int? = null,
    @Json(name = "Forecast")
    var forecast: Int? = null,
    @Json(name = "Network")
    var network: String? = null,
    @Json(name = "ProtectSim")
    var protectSim: Int? = null,
    @Json(name = "RecommendedStock")
    var recommendedStock: Int? = null,
    @Json(name = "StockDispatched")
    var stockDispatched: Int? = null
)
