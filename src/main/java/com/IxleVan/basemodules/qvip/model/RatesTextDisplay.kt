/*
 * Holds four optional rate texts that Moshi maps from matching JSON keys; a key missing from the
 * payload leaves its field null.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class RatesTextDisplay(
    @Json(name = "displayIFNull")
    var displayIFNull: String? = null,
    @Json(name = "hPayRates")
    var hPayRates: String? = null,
    @Json(name = "hpRates")
    var hpRates: String? = null,
    @Json(name = "qmartRates")
    var qmartRates: String? = null
)
