/*
 * Moshi model of three nullable Double rates and the displayIFNull string, each defaulting to
 * null.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class Rates(

	@Json(name = "displayIFNull")
	var displayIFNull: String? = null,

	@Json(name = "hPayRates")
	var hPayRates: Double? = null,

	@Json(name = "hpRates")
	var hpRates: Double? = null,

	@Json(name = "qmartRates")
	var qmartRates: Double? = null
)
