/*
 * Moshi maps each uppercase JSON key onto a nullable String field through its @Json name, and any
 * key absent from the JSON leaves that field null.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings

import com.squareup.moshi.Json

data class CommBreakdownModel(
    @Json(name = "CC") var cc: String? = null,
    @Json(name = "DM") var dm: String? = null,
    @Json(name = "HM") var hm: String? = null,
    @Json(name = "MT") var mt: String? = null,
    @Json(name = "MTN") var mtn: String? = null,
    @Json(name = "TM") var tm: String? = null,
    @Json(name = "Total") var total: String? = null,
    @Json(name = "VC") var vc: String? = null
)
