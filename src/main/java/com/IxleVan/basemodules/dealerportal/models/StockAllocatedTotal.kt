/*
 * Moshi maps a total for one month here; both fields stay null when absent.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class StockAllocatedTotal(
    @Json(name = "month")
    var month: Int? = null,
    @Json(name = "total")
    var total: Int? = null
)
