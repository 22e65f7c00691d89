package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings

import com.squareup.moshi.Json

/**
 * Moshi maps each upper-case JSON key to its property; an absent key leaves it null.
 */
data class CommBreakdownModel(
    @Json(name = "CC") var cC: String? = null,
    @Json(name = "DM") var dM: String? = null,
    @Json(name = "HM") var hM: String? = null,
    @Json(name = "MT") var mT: String? = null,
    @Json(name = "MTN") var mTN: String? = null,
    @Json(name = "TM") var tM: String? = null,
    @Json(name = "Total") var total: String? = null,
    @Json(name = "VC") var vC: String? = null
)
