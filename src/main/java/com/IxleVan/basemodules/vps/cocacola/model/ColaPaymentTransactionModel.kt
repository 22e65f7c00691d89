/*
 * Immutable redeem result that pairs a required Data payload with a message.
 */
package com.IxleVan.basemodules.vps.cocacola.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColaPaymentTransactionModel(
    @Json(name = "current_page")
    val currentPage: Int? = null,
    val data: List<ColaPaymentTransactionResponse>,
    @Json(name = "first_page_url")
    val firstPageURL: String? = null,
    val from: Int? = null,
    @Json(name = "last_page")
    val lastPage: Int? = null,
    @Json(name = "last_page_url")
    val lastPageURL: String? = null,
    @Json(name = "next_page_url")
    val nextPageURL: String? = null,
    val path: String? = null,
    @Json(name = "per_page")
    val perPage: Int? = null,
    @Json(name = "prev_page_url")
    val prevPageURL: String? = null,
    val to: Int? = null,
    val total: Int? = null
)
