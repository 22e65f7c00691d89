/*
 * Moshi-mapped device-linking result holding a message, qAgentLinkedId and success flag, all
 * nullable and null by default.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class DataXX(
    @Json(name = "message")
    var message: String? = null,
    @Json(name = "qAgentLinkedId")
    var qAgentLinkedId: Int? = null,
    @Json(name = "success")
    var success: Boolean? = null
)
