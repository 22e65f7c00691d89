/*
 * Carries one network's stock count and unit price as Moshi reads them from JSON; keys absent from
 * the payload stay null.
 */
package com.IxleVan.basemodules.esim.model

import com.squareup.moshi.Json

data class AvailableESimResponse(
    @Json(name = "Network")
    var network: String? = null,
    @Json(name = "StockAvailable")
    var stockAvailable: Int? = null,
    @Json(name = "UnitPrice")
    var unitPrice: String? = null
)
