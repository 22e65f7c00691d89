package com.IxleVan.basemodules.paynow.model

import com.squareup.moshi.Json

/**
 * Body of POST pay-now/transfer: the PayNow amount moved to the agent's QWallet.
 */
data class PayNowTransferRequest(
    @Json(name = "Amount") val amount: Double
)
