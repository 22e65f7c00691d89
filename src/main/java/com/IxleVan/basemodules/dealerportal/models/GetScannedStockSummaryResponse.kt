/*
 * Maps a scanned stock summary reply; summaryData defaults to an empty list, not null.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class GetScannedStockSummaryResponse(
    @Json(name = "customerCode") var customerCode: String? = null,
    @Json(name = "orderNo") var orderNo: Int? = null,
    @Json(name = "summaryData") var summaryData: List<SummaryData> = emptyList(),
)
