/*
 * Groups a month's earnings into four CommBreakdownModel objects, each carrying the same keyed
 * amounts plus a total.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings

import com.squareup.moshi.Json

data class MonthEarningsModels(
    @Json(name = "balance") var balance: CommBreakdownModel? = null,
    @Json(name = "payNowSettled") var payNowSettled: CommBreakdownModel? = null,
    @Json(name = "qAssistSettled") var qAssistSettled: Int? = null,
    @Json(name = "quantity") var quantity: CommBreakdownModel? = null,
    @Json(name = "totalCommEarnings") var totalCommEarnings: CommBreakdownModel? = null
)
