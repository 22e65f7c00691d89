/*
 * Moshi model that pairs a SessionId with an OTP string; both are nullable.
 */
package com.IxleVan.basemodules.portin

import com.squareup.moshi.Json

data class PortInVerifyOtpRequest(
	@Json(name = "SessionId")
	val sessionId: String? = null,

	@Json(name = "OTP")
	val otp: String? = null
)
