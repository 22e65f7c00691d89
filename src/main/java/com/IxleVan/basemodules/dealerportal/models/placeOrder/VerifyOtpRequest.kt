package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json

/**
 * The OTP goes out under the upper-case key "OTP", not "otp".
 */
data class VerifyOtpRequest(
    @Json(name = "OTP") var otp: String? = null,
    @Json(name = "orderId") var orderId: Int? = null,
    @Json(name = "walletMsisdn") var walletMsisdn: String? = null
)
