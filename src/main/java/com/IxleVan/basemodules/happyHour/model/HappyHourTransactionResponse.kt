/*
 * Maps the JSON history list to products and toPay to totalTransactions.
 */
package com.IxleVan.basemodules.happyHour.model

import com.squareup.moshi.Json

/**
 * products defaults to an empty list when history is absent.
 */
data class HappyHourTransactionResponse (
        @Json(name = "history") var products: List<HistoryProduct> = listOf(),
        @Json(name = "success") var success: Boolean? = null,
        @Json(name = "toPay") var totalTransactions: Double? = null
)
