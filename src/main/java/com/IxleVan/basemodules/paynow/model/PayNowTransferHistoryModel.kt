package com.IxleVan.basemodules.paynow.model

import com.squareup.moshi.Json

/**
 * One page of GET pay-now/transfer/history; data is empty when the key is absent.
 */
data class PayNowTransferHistoryModel(
    @Json(name = "current_page") val currentPage: Int? = null,
    @Json(name = "data") val data: List<PayNowTransferHistoryResponse> = emptyList(),
    @Json(name = "next_page_url") val nextPageURL: String? = null
)
