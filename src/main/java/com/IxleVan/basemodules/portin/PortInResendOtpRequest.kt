/*
 * Moshi JSON model that holds a single nullable SessionId value.
 */
package com.IxleVan.basemodules.portin

import com.squareup.moshi.Json

data class PortInResendOtpRequest(
	@Json(name = "SessionId")
	val sessionId: String? = null
)
