/*
 * Pairs an msisdn with a network code for Moshi JSON conversion.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class QConnectLinkingRequest(
    @Json(name = "msisdn") var msisdn: String? = null,
    @Json(name = "networkCode") var networkCode: String? = null
)
