/*
 * Moshi-mapped reply carrying a cash-in payment link and its references. Fields stay null when the
 * JSON omits them, and sessionId is a String here but an Int in CashInCancelRequest.
 */
package com.IxleVan.basemodules.creditcard.models

import com.squareup.moshi.Json
import java.io.Serializable

data class CashInPaymentLinkResponse(
    @Json(name = "paymentLink")
    var paymentLink: String? = null,
    @Json(name = "paymentReference")
    var paymentReference: String? = null,
    @Json(name = "sessionId")
    var sessionId: String? = null,
    @Json(name = "success")
    var success: Boolean? = null,
    @Json(name = "transactionRef")
    var transactionRef: String? = null
) : Serializable
