/*
 * Moshi model of a SIM's details that maps capitalized JSON keys to camel-case properties. Every
 * field is a nullable String, including the Is-prefixed flags, so callers compare text, not
 * booleans.
 */
package com.IxleVan.basemodules.megatel_campaign.models

import com.squareup.moshi.Json

data class SimInfo(

    @Json(name = "Code")
    var code: String? = null,

    @Json(name = "IsRecharged")
    var isRecharged: String? = null,

    @Json(name = "IsRicad")
    var isRicad: String? = null,

    @Json(name = "IsValidProductCode")
    var isValidProductCode: String? = null,

    @Json(name = "Message")
    var message: String? = null,

    @Json(name = "Msisdn")
    var msisdn: String? = null,

    @Json(name = "Product")
    var product: String? = null,

    @Json(name = "ProductCode")
    var productCode: String? = null,

    @Json(name = "SerialNo")
    var serialNo: String? = null,

    @Json(name = "SerialNoMap")
    var serialNoMap: String? = null
)
