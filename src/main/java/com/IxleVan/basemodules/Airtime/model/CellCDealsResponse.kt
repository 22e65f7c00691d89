/*
 * Moshi model of the Cell C deals reply: a success flag and a list of offers, empty by default.
 */
package com.IxleVan.basemodules.Airtime.model

import com.squareup.moshi.Json

data class CellCDealsResponse(
    @Json(name = "success")
    var success: Boolean? = null,

    @Json(name = "offers")
    var offers: List<CellCDealsModel> = emptyList()
)
