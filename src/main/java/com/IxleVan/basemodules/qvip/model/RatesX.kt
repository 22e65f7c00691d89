/*
 * Same keys as the text variant, but the three rate fields are typed Any?, so each can hold
 * whatever JSON value Moshi decodes there.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class RatesX(
    @Json(name = "displayIFNull")
    var displayIFNull: String? = null,
    @Json(name = "hPayRates")
    var hPayRates: Any? = null,
    @Json(name = "hpRates")
    var hpRates: Any? = null,
    @Json(name = "qmartRates")
    var qmartRates: Any? = null
)
