package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Dealer data class for Dealer Portal API
 */
data class Dealer(
    @Json(name = "dealerCode")
    var dealerCode: String? = null,
    
    @Json(name = "linkedWorkers")
    var linkedWorkers: Int? = null
) : Serializable
