package com.IxleVan.basemodules.portin.models

import com.squareup.moshi.Json

/**
 * userSelection is a var, so a listed country can be toggled in place.
 */
data class PortInCountry(
    @Json(name = "Id")
    val id: Int?,

    @Json(name = "Name")
    val name: String?,

    @Json(name = "IsoCode")
    val isoCode: String?,

    // Marks whether the user has selected this country
    var userSelection: Boolean = false
)
