/*
 * Request body holding the session ID of a cash-in to cancel.
 */
package com.IxleVan.basemodules.creditcard.models

import com.squareup.moshi.Json

data class CashInCancelRequest(
    @Json(name = "sessionId")
    var sessionId: Int? = null
)
