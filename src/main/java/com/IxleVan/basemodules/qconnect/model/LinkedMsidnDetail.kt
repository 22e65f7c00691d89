/*
 * Holds one record that Moshi decodes from JSON, with each property bound to the key named in its
 * @Json annotation.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

/**
 * Every property is a nullable var that defaults to null, so a key missing from the JSON leaves
 * null. isLinked is read as an Int, not a Boolean, and both dates stay raw strings.
 */
data class LinkedMsidnDetail(
    @Json(name = "alias") var alias: String? = null,
    @Json(name = "isLinked") var isLinked: Int? = null,
    @Json(name = "lastProductPurchaseCost") var lastProductPurchaseCost: Double? = null,
    @Json(name = "lastProductPurchaseDate") var lastProductPurchaseDate: String? = null,
    @Json(name = "lastProductPurchaseValue") var lastProductPurchaseValue: Double? = null,
    @Json(name = "lastPurchaseProductItemId") var lastPurchaseProductItemId: Int? = null,
    @Json(name = "lastPurchasedProduct") var lastPurchasedProduct: String? = null,
    @Json(name = "linkedDate") var linkedDate: String? = null,
    @Json(name = "msisdn") var msisdn: String? = null,
    @Json(name = "networkCode") var networkCode: String? = null,
    @Json(name = "qagentDiscount") var qagentDiscount: Double? = null,
    @Json(name = "serialNumber") var serialNumber: String? = null
)
