/*
 * Moshi-mapped result of a port-in request; every field is nullable and defaults to null, so JSON
 * with missing keys still parses.
 */
package com.IxleVan.basemodules.portin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The generated adapter maps keys such as OrderId to these properties, and Serializable allows
 * Java serialization.
 */
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "Message")
    val message: String? = null,
    @Json(name = "OrderId")
    val orderId: String? = null,
    @Json(name = "PortInRef")
    val portInRef: String? = null,
    @Json(name = "RequestStatus")
    val requestStatus: String? = null,
    @Json(name = "SessionId")
    val sessionId: String? = null,
    @Json(name = "Success")
    val success: Boolean? = null
) : Serializable
