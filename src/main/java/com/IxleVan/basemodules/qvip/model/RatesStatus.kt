/*
 * Three nullable Boolean flags, each defaulting to null, so null stays distinct from false.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class RatesStatus(

	@Json(name = "hPayStatus")
	var hPayStatus: Boolean? = null,

	@Json(name = "hpStatus")
	var hpStatus: Boolean? = null,

	@Json(name = "qmartStatus")
	var qmartStatus: Boolean? = null
)
