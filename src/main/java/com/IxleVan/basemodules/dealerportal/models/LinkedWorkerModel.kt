/*
 * Maps one linked worker from JSON, with every field a nullable string defaulting to null.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class LinkedWorkerModel(
    @Json(name = "agentId") var agentId: String? = null,
    @Json(name = "channel") var channel: String? = null,
    @Json(name = "firstName") var firstName: String? = null,
    @Json(name = "msisdn") var msisdn: String? = null,
    @Json(name = "surname") var surname: String? = null,
)
