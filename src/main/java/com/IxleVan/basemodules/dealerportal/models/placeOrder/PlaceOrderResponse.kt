/*
 * Holds the reply to a place-order call, read from JSON by Moshi.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * The order id and number arrive under the capitalised keys "OrderId" and "OrderNumber";
 * Serializable lets the object pass through Java serialization.
 */
data class PlaceOrderResponse(
    @Json(name = "isWalletMsisdnLinked") var isWalletMsisdnLinked: Boolean? = null,
    @Json(name = "message") var message: String? = null,
    @Json(name = "OrderId") var orderId: Int? = null,
    @Json(name = "OrderNumber") var orderNumber: String? = null,
    @Json(name = "success") var success: Boolean? = null
) : Serializable
