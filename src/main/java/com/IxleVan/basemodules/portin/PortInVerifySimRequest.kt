/*
 * Moshi model that writes SimSerial, MSISDN and OperatorCode as JSON keys. Every field is nullable
 * and null by default.
 */
package com.IxleVan.basemodules.portin

import com.squareup.moshi.Json

data class PortInVerifySimRequest(
	@Json(name = "SimSerial")
	val simSerial: String? = null,

	@Json(name = "MSISDN")
	val msisdn: String? = null,

	@Json(name = "OperatorCode")
	val operatorCode: String? = null
)
