/*
 * Moshi model pairing a network name with its BoxData entries and a total quantity.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class SummaryData(

    @Json(name = "network")
    var network: String? = null,

    @Json(name = "success")
    var success: List<BoxData> = emptyList(),

    @Json(name = "totalquantity")
    var totalquantity: Int? = null
)
