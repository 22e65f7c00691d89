/*
 * Holds one city parsed by Moshi, with @Json mapping snake_case keys to camelCase fields;
 * userSelection has no key mapping and defaults to false.
 */
package com.IxleVan.basemodules.portin.fragments

import com.squareup.moshi.Json

data class City(
    @Json(name = "created_at")
    val createdAt: String?,
    val id: Int?,
    val name: String?,
    @Json(name = "province_id")
    val provinceId: Int?,
    val suburbs: List<Suburb>?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    var userSelection: Boolean = false)
