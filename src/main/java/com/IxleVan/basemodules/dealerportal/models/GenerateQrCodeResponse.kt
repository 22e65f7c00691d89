/*
 * Maps a QR code generation reply; two Kotlin names differ from their JSON keys: dealerPin and
 * remainingTime.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class GenerateQrCodeResponse(
    @Json(name = "uuid") var uuid: String? = null,
    @Json(name = "dealerVerificationPIN") var dealerPin: String? = null,
    @Json(name = "expiryDateTime") var expiryDateTime: String? = null,
    @Json(name = "expiryInMinutes") var remainingTime: Int? = null,
)
