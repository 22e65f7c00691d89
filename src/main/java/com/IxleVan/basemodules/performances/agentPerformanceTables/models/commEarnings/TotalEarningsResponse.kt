/*
 * Wraps the earnings reply: a success flag, plus the per-month totals found under the JSON key
 * "results".
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings

import com.squareup.moshi.Json

data class TotalEarningsResponse(
    @Json(name = "success") var success: Boolean? = null,
    @Json(name = "results") var results: TotalEarningsMonthResponse? = null
)
