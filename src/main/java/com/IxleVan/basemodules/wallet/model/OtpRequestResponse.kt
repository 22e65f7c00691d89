package com.IxleVan.basemodules.wallet.model

import com.squareup.moshi.Json

/**
 * Answer of GET hp/cashout/otp: whether the OTP was sent.
 */
data class OtpRequestResponse(
    @Json(name = "success") val success: Boolean? = null
)
