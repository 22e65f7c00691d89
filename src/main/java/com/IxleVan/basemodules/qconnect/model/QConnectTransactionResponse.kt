package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

/**
 * One page of GET QConnect/transactions; data is empty when the key is absent.
 */
data class QConnectTransactionResponse(
    @Json(name = "current_page") val currentPage: Int? = null,
    @Json(name = "data") val data: List<QConnectTransactionModel> = emptyList(),
    @Json(name = "next_page_url") val nextPageUrl: String? = null
)
