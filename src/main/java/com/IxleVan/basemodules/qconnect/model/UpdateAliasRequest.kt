/*
 * Pairs a nullable msisdn with an alias, both mapped by Moshi to JSON keys of the same names.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class UpdateAliasRequest(
	@Json(name = "msisdn")
	var msisdn: String? = null,
	@Json(name = "alias")
	var alias: String? = null
)
