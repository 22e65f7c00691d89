/*
 * Moshi model holding a Success flag and a SessionId, both null by default.
 */
package com.IxleVan.basemodules.portin

import com.squareup.moshi.Json

data class PortInVerifySimData(
	@Json(name = "Success")
	val success: Boolean? = null,
	@Json(name = "SessionId")
	val sessionId: String? = null
)
