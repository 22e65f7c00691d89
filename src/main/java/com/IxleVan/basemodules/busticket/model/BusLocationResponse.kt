/*
 * Wraps the location entries found under the JSON key data; this list is non-nullable, unlike each
 * entry's fields.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

data class BusLocationResponse(
    @Json(name = "data")
    val locationsData: List<BusLocationModal>,
)
