/*
 * Holds the JSON body sent to place an order, with each Kotlin property bound to its JSON key
 * through Moshi's @Json name.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json

/**
 * Every field is nullable and defaults to null, so a caller sets only what it needs, and Moshi
 * leaves null values out unless nulls are set to be serialized.
 */
data class PlaceOrderRequest(
    @Json(name = "ccQty") var ccQty: Int? = null,
    @Json(name = "dmQty") var dmQty: Int? = null,
    @Json(name = "hmQty") var hmQty: Int? = null,
    @Json(name = "mtQty") var mtQty: Int? = null,
    @Json(name = "mtnQty") var mtnQty: Int? = null,
    @Json(name = "tmQty") var tmQty: Int? = null,
    @Json(name = "vcQty") var vcQty: Int? = null,
    @Json(name = "mtnVasQty") var mtnVasQty: Int? = null,
    @Json(name = "walletMsisdn") var walletMsisdn: String? = null,
    @Json(name = "dealGroupId") var dealGroupId: Int? = null
)
