/*
 * Moshi reads one page of electricity transactions into this class, along with paging metadata
 * from snake_case keys.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json

/**
 * data has no default and is not nullable, so a missing or null "data" key makes parsing fail. All
 * the paging fields fall back to null.
 */
data class ElectricityTransactionResponse(

    @Json(name = "current_page")
    val currentPage: Int? = null,

    val data: List<ElectricityTransactionModel>,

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
