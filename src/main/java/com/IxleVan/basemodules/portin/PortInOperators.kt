package com.IxleVan.basemodules.portin

import com.squareup.moshi.Json

data class PortInOperators(
	@Json(name = "OpCode")
	val opCode: String? = null,
	@Json(name = "OpName")
	val opName: String? = null,
	@Json(name = "OpLogo")
	var iconUrl: String? = null,
	var userSelection: Boolean = false
)
