/*
 * Holds a per-agent SIM earnings row that Moshi reads from JSON.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * Growth is a Boolean here, unlike the Int Growth in the sales board models, and a missing key
 * leaves its field null.
 */
data class SimEarningsModel(
    @Json(name = "AgentName")
    var agentName: String? = null,
    @Json(name = "CommLines")
    var commLines: Int? = null,
    @Json(name = "Growth")
    var growth: Boolean? = null,
    @Json(name = "PayoutAmount")
    var payoutAmount: Double? = null,
    @Json(name = "RicaAgentMsisdn")
    var ricaAgentMsisdn: String? = null,
)
