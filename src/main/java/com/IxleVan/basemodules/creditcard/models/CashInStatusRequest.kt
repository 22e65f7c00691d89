/*
 * Moshi-mapped request naming a payment reference and session id; here the session id is a String,
 * unlike the Int in CashInSessionResponse.
 */
package com.IxleVan.basemodules.creditcard.models

import com.squareup.moshi.Json

data class CashInStatusRequest(
    @Json(name = "paymentReference")
    var paymentReference: String? = null,
    @Json(name = "sessionId")
    var sessionId: String? = null
)
