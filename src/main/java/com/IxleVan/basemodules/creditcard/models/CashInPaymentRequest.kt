/*
 * Moshi-mapped cash-in payment request; amount is a whole Int, sessionId a String, and every field
 * defaults to null.
 */
package com.IxleVan.basemodules.creditcard.models

import com.squareup.moshi.Json

data class CashInPaymentRequest(
    @Json(name = "accessToken")
    var accessToken: String? = null,
    @Json(name = "amount")
    var amount: Int? = null,
    @Json(name = "sessionId")
    var sessionId: String? = null
)
