package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * Request model linking an agent and a dealer by mobile number
 */
data class DealerLinkRequest(
    @Json(name = "agentsMobileNo")
    var agentMobileNo: String? = null,
    
    @Json(name = "dealerMobileNo")
    var dealerMobileNo: String? = null
)
