/*
 * Moshi-mapped payload with a banner URL, linked SIMs and a success flag. linkedSims defaults to
 * an empty list, not null.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class Data(
    @Json(name = "bannerUrl")
    var bannerUrl: String? = null,
    @Json(name = "linkedSims")
    var linkedSims: List<LinkedSim> = listOf(),
    @Json(name = "success")
    var success: Boolean? = null
)
