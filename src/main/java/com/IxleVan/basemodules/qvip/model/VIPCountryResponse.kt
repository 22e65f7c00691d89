/*
 * Wraps a list of countries with a success flag; when built without them, it defaults to an empty
 * list and false.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class VIPCountryResponse(
    @Json(name = "data")
    var data: List<CountryModel> = emptyList(),

    @Json(name = "success")
    var success: Boolean? = false,
)
