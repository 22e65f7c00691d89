/*
 * Holds one year of earnings split by month. Moshi maps each capitalized month name in the JSON
 * object onto its own property, and each of those properties holds a MonthEarningsModels.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings

import com.squareup.moshi.Json

/**
 * Every property defaults to null, so a month missing from the payload leaves its property null.
 */
data class TotalEarningsMonthResponse(
    @Json(name = "January") var january: MonthEarningsModels? = null,
    @Json(name = "February") var february: MonthEarningsModels? = null,
    @Json(name = "March") var march: MonthEarningsModels? = null,
    @Json(name = "April") var april: MonthEarningsModels? = null,
    @Json(name = "May") var may: MonthEarningsModels? = null,
    @Json(name = "June") var june: MonthEarningsModels? = null,
    @Json(name = "July") var july: MonthEarningsModels? = null,
    @Json(name = "August") var august: MonthEarningsModels? = null,
    @Json(name = "September") var september: MonthEarningsModels? = null,
    @Json(name = "October") var october: MonthEarningsModels? = null,
    @Json(name = "November") var november: MonthEarningsModels? = null,
    @Json(name = "December") var december: MonthEarningsModels? = null
)
