/*
 * Moshi wrapper that reads the JSON data array into a nullable list of PortInOperators.
 */
package com.IxleVan.basemodules.portin

import com.squareup.moshi.Json

data class PortInResponses(
	@Json(name = "data")
	val data: List<PortInOperators>? = null
)
