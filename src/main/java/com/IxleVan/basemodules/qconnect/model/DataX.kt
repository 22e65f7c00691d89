/*
 * Moshi-mapped popular and standard QConnectProduct lists, each defaulting to an empty list rather
 * than null.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class DataX(
    @Json(name = "popularProducts")
    var popularProducts: List<QConnectProduct> = listOf(),
    @Json(name = "standardProducts")
    var standardProducts: List<QConnectProduct> = listOf()
)
