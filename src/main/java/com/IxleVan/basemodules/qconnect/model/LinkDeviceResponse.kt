/*
 * Wraps Data and a status code under Moshi names, both nullable and null by default.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class LinkDeviceResponse(
    @Json(name = "data")
    var data: Data? = null,
    @Json(name = "statusCode")
    var statusCode: Int? = null
)
