/*
 * Moshi model of one operator read from the OpCode, OpName and OpLogo keys. It is Serializable,
 * and userSelection defaults to false.
 */
package com.IxleVan.basemodules.portin

import com.squareup.moshi.Json
import java.io.Serializable

data class PortInOperators(
	@Json(name = "OpCode")
	val opCode: String? = null,
	@Json(name = "OpName")
	val opName: String? = null,
	@Json(name = "OpLogo")
	var iconUrl: String? = null,
	var userSelection: Boolean = false
) : Serializable
