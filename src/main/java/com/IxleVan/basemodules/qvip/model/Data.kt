/*
 * Per-country rate record read from JSON with Moshi, using camelCase keys unlike CountryModel.
 * Every field is nullable and defaults to null, so absent keys stay null, and that includes
 * showRatesStatus.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class Data(
    @Json(name = "country")
    var country: String? = null,
    @Json(name = "countryCurrency")
    var countryCurrency: String? = null,
    @Json(name = "countryFlag")
    var countryFlag: String? = null,
    @Json(name = "rates")
    var rates: Rates? = null,
    @Json(name = "ratesTextDisplay")
    var ratesTextDisplay: RatesTextDisplay? = null,
    @Json(name = "ratesStatus")
    var ratesStatus: RatesStatus? = null,
    @Json(name = "showRatesStatus")
    var showRatesStatus:Boolean? = null
)
