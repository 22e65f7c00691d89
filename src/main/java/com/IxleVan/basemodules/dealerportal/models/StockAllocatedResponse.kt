/*
 * Moshi maps a response object here: JSON "items" fills stockAllocatedModels and "totals" fills
 * stockAllocatedTotals; every field is nullable and stays null when absent.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class StockAllocatedResponse(
    @Json(name = "hasEfficiency")
    var hasEfficiency: Boolean? = null,
    @Json(name = "hasIcon")
    var hasIcon: Boolean? = null,
    @Json(name = "items")
    var stockAllocatedModels: List<StockAllocatedModel>? = null,
    @Json(name = "success")
    var success: Boolean? = null,
    @Json(name = "totals")
    var stockAllocatedTotals: List<StockAllocatedTotal>? = null
)
