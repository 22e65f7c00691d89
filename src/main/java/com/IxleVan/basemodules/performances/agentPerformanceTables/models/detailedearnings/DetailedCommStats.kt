/*
 * Moshi maps one per-customer commission total from JSON into this class.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings

import com.squareup.moshi.Json

/**
 * Rate, earnings and line counts stay Strings, and any missing key leaves null.
 */
data class DetailedCommStats(
    @Json(name = "CommRate") var commRate: String? = null,
    @Json(name = "CustomerCode") var customerCode: String? = null,
    @Json(name = "TotalCommEarning") var totalCommEarning: String? = null,
    @Json(name = "TotalCommLines") var totalCommLines: String? = null,
)
