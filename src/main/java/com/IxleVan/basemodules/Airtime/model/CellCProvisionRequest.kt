/*
 * Moshi request body for provisioning a Cell C offer on a msisdn. All fields are optional, and
 * offerDescription is serialised under the key "offerDesc".
 */
package com.IxleVan.basemodules.Airtime.model

import com.squareup.moshi.Json

data class CellCProvisionRequest(
    @Json(name = "msisdn")
    var msisdn: String? = null,

    @Json(name = "offerName")
    var offerName: String? = null,

    @Json(name = "offerPrice")
    var offerPrice: Double? = null,

    @Json(name = "source")
    var source: String? = null,

    @Json(name = "offerDesc")
    var offerDescription: String? = null
)
