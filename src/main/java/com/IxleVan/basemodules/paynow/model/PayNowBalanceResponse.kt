/*
 * Moshi model for the PayNow balance, which stays null when absent.
 */
package com.IxleVan.basemodules.paynow.model

import com.squareup.moshi.Json

data class PayNowBalanceResponse(
    @Json(name = "PayNowBalance") val balance: Double? = null
)
