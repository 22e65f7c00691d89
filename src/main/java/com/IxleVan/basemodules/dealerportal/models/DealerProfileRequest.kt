package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * Request model for a dealer profile
 */
data class DealerProfileRequest(
    @Json(name = "dealerCode")
    var dealerCode: String? = null,
)
