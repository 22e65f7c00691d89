/*
 * Pairs an eSIM id with an msisdn, each JSON key matching its property name.
 */
package com.IxleVan.basemodules.esim.model

import com.squareup.moshi.Json

data class PurchaseESimRequest(
    @Json(name = "eSimId")
    var eSimId: Int? = null,
    @Json(name = "msisdn")
    var msisdn: String? = null
)
