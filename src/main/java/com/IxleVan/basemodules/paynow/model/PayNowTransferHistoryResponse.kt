package com.IxleVan.basemodules.paynow.model

import com.squareup.moshi.Json

/**
 * One PayNow transfer to a QWallet: its reference, the amount (as text), the QWallet number and
 * the date.
 */
data class PayNowTransferHistoryResponse(
    @Json(name = "TransactionRef") val transactionRef: String? = null,
    @Json(name = "CommAmount") val commAmount: String? = null,
    @Json(name = "Msisdn") val msisdn: String? = null,
    @Json(name = "PaymentDate") val paymentDate: String? = null
)
