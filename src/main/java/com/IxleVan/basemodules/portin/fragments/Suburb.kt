/*
 * A Moshi-mapped suburb record: snake_case JSON keys map onto camelCase fields, and userSelection
 * is a local flag that defaults to false.
 */
package com.IxleVan.basemodules.portin.fragments

import com.squareup.moshi.Json

data class Suburb(
    @Json(name = "city_id")
    val cityId: Int?,
    @Json(name = "created_at")
    val createdAt: String?,
    val id: Int?,
    val name: String?,
    @Json(name = "postal_code")
    val postalCode: String?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    var userSelection: Boolean  = false
)
