/*
 * Moshi-mapped purchase result: a nullable success flag and message, both null by default.
 */
package com.IxleVan.basemodules.qwifi.models

import com.squareup.moshi.Json

data class PurchaseResponse(
        @Json(name = "message")
        var message: String? = null,
        @Json(name = "success")
        var success: Boolean? = null
)
