package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * Moshi model of a nullable coordinate pair under the capitalized keys Latitude and Longitude.
 */
data class QrCodeRequestModel(
    @Json(name = "Latitude") var latitude: Double? = null,
    @Json(name = "Longitude") var longitude: Double? = null
)
