package com.IxleVan.basemodules.wallet.model

import com.squareup.moshi.Json

/**
 * One page of GET hp/cashout/transaction/history; data is empty when the key is absent.
 */
data class HpCashOutTransactionResponse(
    @Json(name = "current_page") val currentPage: Int? = null,
    @Json(name = "data") val data: List<HpCashOutTransactionModel> = emptyList(),
    @Json(name = "next_page_url") val nextPageURL: String? = null
)
