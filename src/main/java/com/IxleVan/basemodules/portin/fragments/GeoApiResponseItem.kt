/*
 * Holds one geo API item parsed by Moshi, with its nested provinces and snake_case timestamp keys
 * mapped by @Json.
 */
package com.IxleVan.basemodules.portin.fragments

import com.squareup.moshi.Json

data class GeoApiResponseItem(
    val code: String?,
    @Json(name = "created_at")
    val createdAt: String?,
    val id: Int?,
    val name: String?,
    val provinces: List<Province>?,
    @Json(name = "updated_at")
    val updatedAt: String?)
