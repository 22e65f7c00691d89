/*
 * Holds one country's rates data read from JSON with Moshi. Each property is bound to the key
 * named in its @Json annotation.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class DataX(

	@Json(name = "country")
	var country: String? = "",

	@Json(name = "countryCurrency")
	var countryCurrency: String? = "",

	@Json(name = "isQVIPQualifier")
	var isQVIPQualifier: Boolean? = false,

	@Json(name = "rates")
    var rates: RatesX? = RatesX(),

	@Json(name = "ratesTextDisplay")
	var ratesTextDisplay: RatesTextDisplay? = null,

	@Json(name = "ratesStatus")
    var ratesStatus: RatesStatusX? = RatesStatusX(),

	@Json(name = "showRatesStatus")
	var showRatesStatus: Boolean? = false,

	@Json(name = "viewUrls")
	var viewUrls: ViewUrls? = ViewUrls()
)
