/*
 * Holds one page of bus ticket transactions from a paged JSON response: the page's records sit in
 * data, next to paging details such as page numbers, the record range, the page size, the total
 * and the neighbouring page URLs.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

data class BusTicketTransactionResponse(
    @Json(name = "current_page")
    val currentPage: Int? = null,
    val data: List<BusTicketTransactionModel> = emptyList(),
    @Json(name = "first_page_url")
    val firstPageURL: String? = null,
    @Json(name = "from")
    val from: Int? = null,
    @Json(name = "last_page")
    val lastPage: Int? = null,
    @Json(name = "last_page_url")
    val lastPageURL: String? = null,
    @Json(name = "next_page_url")
    val nextPageURL: String? = null,
    @Json(name = "path")
    val path: String? = null,
    @Json(name = "per_page")
    val perPage: Int? = null,
    @Json(name = "prev_page_url")
    val prevPageURL: String? = null,
    @Json(name = "to")
    val to: Int? = null,
    @Json(name = "total")
    val total: Int? = null
)
