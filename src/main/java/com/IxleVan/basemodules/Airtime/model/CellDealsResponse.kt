/*
 * Moshi maps a deal-lookup reply, with its offers, into one object.
 */
package com.IxleVan.basemodules.Airtime.model

import com.squareup.moshi.Json

/**
 * The JSON key operator lands in operatorName, and offers defaults to an empty list when built
 * without it.
 */
data class CellDealsResponse(
    @Json(name = "success") var success: Boolean? = null,
    @Json(name = "message") var message: String? = null,
    @Json(name = "operator") var operatorName: String? = null,
    @Json(name = "operatorId") var operatorId: Int? = null,
    @Json(name = "airtimeDiscount") var airtimeDiscount: Int? = null,
    @Json(name = "offers") var offers: List<CellCDealsModel> = emptyList(),
)
