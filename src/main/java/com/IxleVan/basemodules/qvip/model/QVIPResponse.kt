/*
 * Pairs a Data payload with a success flag, and both default to null.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class QVIPResponse(

	@Json(name = "data")
	var data: Data? = null,

	@Json(name = "success")
	var success: Boolean? = null
)
