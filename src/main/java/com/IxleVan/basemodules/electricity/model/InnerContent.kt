package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json

data class InnerContent(
    @Json(name = "Reference") val Reference: String? = null,
    @Json(name = "Utility") val Utility: String? = null,
    @Json(name = "CustomerName") val CustomerName: String? = null,
    @Json(name = "CustomerAddress") val CustomerAddress: String? = null,
    @Json(name = "ConsumerConfirmationRequired") val ConsumerConfirmationRequired: Boolean? = null,
    @Json(name = "Arrears") val Arrears: Float? = null,
    @Json(name = "MinimumVendAmount") val MinimumVendAmount: Float? = null,
    @Json(name = "MaximumVendAmount") val MaximumVendAmount: Float? = null,
    @Json(name = "DueAccountDescription") val DueAccountDescription: String? = null,
    @Json(name="TransactionTypeId") val TransactionTypeId: Int?= null
)
