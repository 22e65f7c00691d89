/*
 * Moshi model of a stock board reply: a list of per-network boards plus overall totals, each read
 * from a capitalised JSON key.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * Each total defaults to null, so a missing figure stays distinct from zero; Networks defaults to
 * an empty list.
 */
data class StockBoardResponseModel(

    @Json(name = "Networks")
    var stockBoardPerNetworks: List<StockBoardPerNetwork> = emptyList(),

    @Json(name = "TotalEsoh")
    var totalESOH: Int? = null,

    @Json(name = "TotalForecast")
    var totalForecast: Int? = null,

    @Json(name = "TotalProtectSim")
    var totalProtectSim: Int? = null,

    @Json(name = "TotalRecommendedStock")
    var totalRecommendedStock: Int? = null,

    @Json(name = "TotalStockDispatched")
    var totalStockDispatched: Int? = null
)
