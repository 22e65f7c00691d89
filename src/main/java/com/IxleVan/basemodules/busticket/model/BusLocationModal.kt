/*
 * Pairs a location code with its description, read by Moshi from the LocationCode and
 * LocationDescription keys. Either one stays null when its key is absent.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json
import java.io.Serializable

data class BusLocationModal(
    @Json(name = "LocationCode")
    val locationCode: String? = null,
    @Json(name = "LocationDescription")
    val locationDescription: String? = null,
) : Serializable
