/*
 * Holds one network's row of a sales board, as Moshi reads it from JSON.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * Each field defaults to null, so a missing JSON key leaves that field null; LastFCRUpdated is
 * kept as an unparsed string.
 */
data class SalesBoardPerNetwork(

    @Json(name = "CurrentMonthFCR")
    var currentMonthFCR: Int? = null,

    @Json(name = "Growth")
    var growth: Int? = null,

    @Json(name = "LastFCRUpdated")
    var lastFCRUpdated: String? = null,

    @Json(name = "LastMonthFCR")
    var lastMonthFCR: Int? = null,

    @Json(name = "Network")
    var network: String? = null,

    @Json(name = "ProjectedComm")
    var projectedComm: Int? = null

)
