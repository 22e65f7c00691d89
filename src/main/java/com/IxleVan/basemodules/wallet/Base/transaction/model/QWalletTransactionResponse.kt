package com.IxleVan.basemodules.wallet.Base.transaction.model

import com.squareup.moshi.Json

/**
 * One page of GET qwallet/transaction/history; data is empty when the key is absent. The fields
 * keep their JSON names for the Java data source; the paging source reads them as currentPage and
 * nextPageURL.
 */
data class QWalletTransactionResponse(
    @JvmField @Json(name = "current_page") val current_page: Int? = null,
    @JvmField @Json(name = "data") val data: List<QWalletTransactionModel> = emptyList(),
    @JvmField @Json(name = "next_page_url") val next_page_url: String? = null
) {
    val currentPage: Int? get() = current_page
    val nextPageURL: String? get() = next_page_url
}
