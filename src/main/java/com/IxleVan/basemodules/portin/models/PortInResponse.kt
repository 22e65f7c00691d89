/*
 * Wraps the reply's "data" object for Moshi's generated adapter; data is null when absent.
 */
package com.IxleVan.basemodules.portin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PortInResponse(
        @Json(name = "data")
        val data: Data?
) : Serializable
