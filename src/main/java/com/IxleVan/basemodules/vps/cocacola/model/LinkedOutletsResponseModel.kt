/*
 * Models one page of a paginated linked-outlets reply. data holds the outlet items. The @Json
 * names map the snake_case paging keys to camelCase properties, and the other fields use their
 * property names as JSON keys.
 */
package com.IxleVan.basemodules.vps.cocacola.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * data is the only field with no default and a non-null type, so the generated adapter fails when
 * it is missing or null. Every other field may be absent.
 */
@JsonClass(generateAdapter = true)
data class LinkedOutletsResponseModel(
    @Json(name = "current_page") val currentPage: Int? = null,
    val data: List<LinkedOutletsResponse>,
    @Json(name = "first_page_url") val firstPageURL: String? = null,
    val from: Int? = null,
    @Json(name = "last_page") val lastPage: Int? = null,
    @Json(name = "last_page_url") val lastPageURL: String? = null,
    @Json(name = "next_page_url") val nextPageURL: String? = null,
    val path: String? = null,
    @Json(name = "per_page") val perPage: Int? = null,
    @Json(name = "prev_page_url") val prevPageURL: String? = null,
    val to: Int? = null,
    val total: Int? = null,
    val showPromoLinked: Boolean? = null,
    val showRedeemable: Boolean? = null,
    val validity: Int? = null
)
