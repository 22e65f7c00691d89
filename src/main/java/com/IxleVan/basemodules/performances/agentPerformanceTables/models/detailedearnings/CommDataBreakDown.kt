/*
 * Moshi maps one commission breakdown row from JSON keys such as AgentId onto these properties.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings

import com.squareup.moshi.Json

/**
 * All fields are nullable Strings defaulting to null, so a missing key stays null and numeric
 * values arrive unparsed.
 */
data class CommDataBreakDown(
    @Json(name = "AgentId") var agentId: String? = null,
    @Json(name = "CommRate") var commRate: String? = null,
    @Json(name = "CustomerCode") var customerCode: String? = null,
    @Json(name = "DealName") var dealName: String? = null,
    @Json(name = "Month") var month: String? = null,
    @Json(name = "MonthName") var monthName: String? = null,
    @Json(name = "TotalCommEarning") var totalCommEarning: String? = null,
    @Json(name = "TotalCommLines") var totalCommLines: String? = null,
    @Json(name = "Year") var year: String? = null,
)
