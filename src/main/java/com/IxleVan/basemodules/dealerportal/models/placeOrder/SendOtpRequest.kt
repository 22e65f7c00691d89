/*
 * Holds the JSON body that asks for an OTP, pairing an order id with a wallet MSISDN.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json

data class SendOtpRequest(
    @Json(name = "orderId") var orderId: Int? = null,
    @Json(name = "walletMsisdn") var walletMsisdn: String? = null
)
