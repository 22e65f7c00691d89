/*
 * Moshi maps one month-and-year entry with its integer value here; absent keys stay null.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class StockAllocatedData(
    @Json(name = "month")
    var month: Int? = null,
    @Json(name = "value")
    var value: Int? = null,
    @Json(name = "year")
    var year: Int? = null
)
