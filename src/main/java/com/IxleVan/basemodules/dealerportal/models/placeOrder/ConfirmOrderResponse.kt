/*
 * Moshi model of an order confirmation reply: a message, a nullable success flag and the total
 * order cost.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json

data class ConfirmOrderResponse(

    @Json(name = "message")
    var message: String? = null,

    @Json(name = "success")
    var success: Boolean? = null,

    @Json(name = "totalOrderCost")
    var totalOrderCost: Double? = null
)
