/*
 * Holds one page of a paginated eSIM listing as Moshi reads it from JSON, with the page's items
 * under "data" and its position, size and neighbouring-page links alongside.
 */
package com.IxleVan.basemodules.esim.model

import com.squareup.moshi.Json

/**
 * Every paging property defaults to null, so a key absent from the JSON stays null, while eSimList
 * defaults to an empty list.
 */
data class ESimTransactionResponse(
    @Json(name = "current_page")
    var currentPage: Int? = null,
    @Json(name = "data")
    var eSimList: List<ESimModal> = emptyList(),
    @Json(name = "first_page_url")
    var firstPageUrl: String? = null,
    @Json(name = "from")
    var from: Int? = null,
    @Json(name = "last_page")
    var lastPage: Int? = null,
    @Json(name = "last_page_url")
    var lastPageUrl: String? = null,
    @Json(name = "next_page_url")
    var nextPageUrl: String? = null,
    @Json(name = "path")
    var path: String? = null,
    @Json(name = "per_page")
    var perPage: Int? = null,
    @Json(name = "prev_page_url")
    var prevPageUrl: String? = null,
    @Json(name = "to")
    var to: Int? = null,
    @Json(name = "total")
    var total: Int? = null
)
