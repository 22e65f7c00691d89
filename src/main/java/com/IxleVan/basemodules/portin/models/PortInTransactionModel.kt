/*
 * Holds one page of a paginated list of port-in transactions, keeping the page's records together
 * with the paging counters and page links.
 */
package com.IxleVan.basemodules.portin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PortInTransactionModel (
    @Json(name = "current_page") val currentPage: Int? = null,
    @Json(name = "data") val portInData: List<PortInTransactionData>,
    @Json(name = "first_page_url") val firstPageURL: String? = null,
    @Json(name = "from") val from: Int? = null,
    @Json(name = "last_page") val lastPage: Int? = null,
    @Json(name = "last_page_url") val lastPageURL: String? = null,
    @Json(name = "next_page_url") val nextPageURL: String? = null,
    val path: String? = null,
    @Json(name = "per_page") val perPage: Int? = null,
    @Json(name = "prev_page_url") val prevPageURL: String? = null,
    @Json(name = "to") val to: Int? = null,
    @Json(name = "total") val total: Int? = null
)
