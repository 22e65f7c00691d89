/*
 * Generic Moshi reply holding an optional message and a "success" flag.
 */
package com.IxleVan.basemodules.utils

import com.squareup.moshi.Json

data class IxleVanDefaultResponse(
    @Json(name = "message")
    var message: String? = null,
    @Json(name = "success")
    var success: Boolean? = null,
)
