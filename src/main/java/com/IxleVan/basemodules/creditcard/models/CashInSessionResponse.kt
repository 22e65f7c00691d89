/*
 * Moshi-mapped, serializable reply to starting a cash-in session, carrying a nullable numeric
 * session id, success flag and token.
 */
package com.IxleVan.basemodules.creditcard.models

import com.squareup.moshi.Json
import java.io.Serializable

data class CashInSessionResponse(
    @Json(name = "sessionId")
    var sessionId: Int? = null,
    @Json(name = "success")
    var success: Boolean? = null,
    @Json(name = "token")
    var token: String? = null
) : Serializable
