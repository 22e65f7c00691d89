/*
 * Holds the parsed reply to a RICA submission; JSON key sendSmsTo fills msisdn, all fields
 * nullable.
 */
package com.IxleVan.basemodules.esim.model

import com.squareup.moshi.Json

data class RicaESimResponse(
    @Json(name = "success")
    var success: Boolean? = null,

    @Json(name = "eSimId")
    var eSimId: Int? = null,

    @Json(name = "sendSmsTo")
    var msisdn: String? = null
)
