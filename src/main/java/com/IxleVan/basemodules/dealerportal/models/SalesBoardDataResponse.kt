/*
 * Holds a sales board payload that Moshi builds from JSON: one row per network plus overall
 * totals.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * If a total is absent from the JSON it stays null, and if the Networks array is absent the list
 * stays empty.
 */
data class SalesBoardDataResponse(

    @Json(name = "Networks")
    var networks: List<SalesBoardPerNetwork> = listOf(),

    @Json(name = "TotalCurrentMonthFCR")
    var totalCurrentMonthFCR: Int? = null,

    @Json(name = "TotalGrowth")
    var totalGrowth: Int? = null,

    @Json(name = "TotalLastMonthFCR")
    var totalLastMonthFCR: Int? = null,

    @Json(name = "TotalProjectedComm")
    var totalProjectedComm: Int? = null

)
