/*
 * Pairs a DataX payload with a success flag; a default-built instance holds an empty DataX.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class QVIPRatesDetailsResponse(

	@Json(name = "data")
    var data: DataX? = DataX(),

	@Json(name = "success")
	var success: Boolean? = false
)
