/*
 * Represents one port-in transaction record as Moshi decodes it from JSON, binding each
 * capitalized JSON key to a Kotlin property; all values, including the dates, stay as raw strings
 * apart from the integer Id.
 */
package com.IxleVan.basemodules.portin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at compile time; an absent key takes the declared default (empty
 * string for text, null for Id), while an explicit JSON null still gives null because every
 * property is nullable.
 */
@JsonClass(generateAdapter = true)
data class PortInTransactionData(

    @Json(name = "CreatedDate")
    val createdDate: String? = "",

    @Json(name = "Customer")
    val customer: String? = "",

    @Json(name = "Id")
    val id: Int? = null,

    @Json(name = "OrderId")
    val orderId: String? = "",

    @Json(name = "PortInFromOperator")
    val portInFromOperator: String? = "",

    @Json(name = "PortInRef")
    val portInRef: String? = "",

    @Json(name = "PortInSerial")
    val portInSerial: String? = "",

    @Json(name = "PortInStatus")
    val portInStatus: String? = "",

    @Json(name = "PortInToOperator")
    val portInToOperator: String? = "",

    @Json(name = "PortInNumber")
    val portInNumber: String? = "",

    @Json(name = "QAgentId")
    val qAgentId: String? = "",

    @Json(name = "SessionId")
    val sessionId: String? = "",

    @Json(name = "UpdatedDate")
    val updatedDate: String? = ""
)
