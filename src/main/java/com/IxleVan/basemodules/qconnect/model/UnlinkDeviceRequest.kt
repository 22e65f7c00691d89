/*
 * Wraps one nullable linkedMsisdn, which Moshi maps to a JSON key of the same name.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class UnlinkDeviceRequest(
	@Json(name = "linkedMsisdn")
	var linkedMsisdn: String? = null
)
