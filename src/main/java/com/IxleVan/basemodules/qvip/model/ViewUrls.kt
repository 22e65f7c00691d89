/*
 * Holds three optional URL strings that Moshi reads from JSON keys matching the property names.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class ViewUrls(
    @Json(name = "hPay")
    var hPay: String? = null,
    @Json(name = "hp")
    var hp: String? = null,
    @Json(name = "qmart")
    var qmart: String? = null
)
