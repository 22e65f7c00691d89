/*
 * Moshi fills this detailed earnings reply from JSON, nesting both row lists beside the agent and
 * period fields.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings

import com.squareup.moshi.Json

/**
 * The JSON key Month maps to monthIndex, and both lists stay null when absent.
 */
data class DetailedEarningsResponse(
    @Json(name = "QAgentId") var qAgentId: String? = null,
    @Json(name = "MonthName") var monthName: String? = null,
    @Json(name = "Month") var monthIndex: String? = null,
    @Json(name = "Year") var year: String? = null,
    @Json(name = "commData") var commData: List<DetailedCommStats>? = null,
    @Json(name = "commDataBreakdown") var commBreakdown: List<CommDataBreakDown>? = null,
)
