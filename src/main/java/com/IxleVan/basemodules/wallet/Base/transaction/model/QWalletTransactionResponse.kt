package com.IxleVan.basemodules.wallet.Base.transaction.model

import com.squareup.moshi.Json

/**
 * One page of GET qwallet/transaction/history; data is empty when the key is absent.
 */
data class QWalletTransactionResponse(
    @Json(name = "current_page") val currentPage: Int? = null,
    @Json(name = "data") val data: List<QWalletTransactionModel> = emptyList(),
    @Json(name = "next_page_url") val nextPageURL: String? = null
)
