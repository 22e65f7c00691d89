/*
 * Request body for confirming an order, with address, coordinates, order id and wallet number
 * mapped to camelCase JSON keys; it is Serializable, so Java serialization can store it whole.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Latitude and longitude are kept as strings. Every field is nullable with a null default, so a
 * request can be filled in piecemeal.
 */
data class ConfirmOrderRequest(
    @Json(name = "city")
    var city: String? = null,

    @Json(name = "isDeliveryAddress")
    var isDeliveryAddress: Boolean? = null,

    @Json(name = "latitude")
    var latitude: String? = null,

    @Json(name = "longitude")
    var longitude: String? = null,

    @Json(name = "orderId")
    var orderId: Int? = null,

    @Json(name = "postalCode")
    var postalCode: String? = null,

    @Json(name = "province")
    var province: String? = null,

    @Json(name = "streetName")
    var streetName: String? = null,

    @Json(name = "streetNumber")
    var streetNumber: String? = null,

    @Json(name = "suburb")
    var suburb: String? = null,

    @Json(name = "walletMsisdn")
    var walletMsisdn: String? = null
) : Serializable
