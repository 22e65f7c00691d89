package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * Moshi model of an agent search result: msisdn and name, both nullable.
 */
data class QAgentSearchResponse(
    @Json(name = "msisdn") var msisdn: String? = null,
    @Json(name = "name") var name: String? = null
)
