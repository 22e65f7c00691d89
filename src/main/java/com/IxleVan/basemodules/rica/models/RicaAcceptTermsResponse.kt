/*
 * Moshi-mapped reply to accepting terms; every field is nullable, and success is read from the key
 * "Success".
 */
package com.IxleVan.basemodules.rica.models

import com.squareup.moshi.Json

data class RicaAcceptTermsResponse(
    @Json(name = "message")
    var message: String? = null,
    @Json(name = "Success")
    var success: Boolean? = null,
    @Json(name = "ricaEligible")
    var ricaEligible: Boolean? = null,
)
