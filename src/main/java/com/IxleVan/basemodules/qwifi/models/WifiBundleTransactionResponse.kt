package com.IxleVan.basemodules.qwifi.models

import com.squareup.moshi.Json

/**
 * One page of GET QWifi/transaction/history; data is empty when the key is absent.
 */
data class WifiBundleTransactionResponse(
    @Json(name = "current_page") val currentPage: Int? = null,
    @Json(name = "data") val data: List<WifiProductModel> = emptyList(),
    @Json(name = "next_page_url") val nextPageURL: String? = null
)
