/*
 * Moshi maps a coded, named item here; its JSON "results" array fills stockAllocatedData, with one
 * entry per month.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class StockAllocatedModel(
    @Json(name = "code")
    var code: String? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "results")
    var stockAllocatedData: List<StockAllocatedData>? = null
)
