/*
 * Moshi wrapper that reads the JSON data object into a nullable PortInVerifySimData.
 */
package com.IxleVan.basemodules.portin

import com.squareup.moshi.Json

data class PortInVerifySimResponse(
	@Json(name = "data")
	val data: PortInVerifySimData? = null
)
