/*
 * Holds a province and its cities as parsed by Moshi, mapping snake_case keys, with a mutable
 * userSelection flag that defaults to false.
 */
package com.IxleVan.basemodules.portin.fragments

import com.squareup.moshi.Json

data class Province(
    val cities: List<City>?,
    @Json(name = "country_code")
    val countryCode: String?,
    @Json(name = "created_at")
    val createdAt: String?,
    val id: Int?,
    val name: String?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    var userSelection: Boolean = false,
)
