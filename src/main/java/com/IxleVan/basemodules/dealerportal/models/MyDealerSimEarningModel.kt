/*
 * Maps a SIM payout JSON object with Moshi.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * The SimEarningsModel list is read from "data", and the summary keys are capitalized, unlike the
 * property names.
 */
data class MyDealerSimEarningModel(

    @Json(name = "data")
    var simEarnings: List<SimEarningsModel> = emptyList(),

    @Json(name = "LastPayDate")
    var lastPayDate: String? = null,

    @Json(name = "TotalCommLines")
    var totalCommLines: Int? = null,

    @Json(name = "TotalPayoutAmount")
    var totalPayoutAmount: Double? = null,

    )
