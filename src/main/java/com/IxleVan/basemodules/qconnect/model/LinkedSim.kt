/*
 * Holds one linked SIM record that Moshi reads from or writes to JSON, with each property tied to
 * its JSON key by an @Json name.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves it null;
 * the key qagentDiscount maps to qAgentDiscount, and purchase costs and dates stay strings.
 */
data class LinkedSim(
    @Json(name = "alias")
    var alias: String? = null,
    @Json(name = "isLinked")
    var isLinked: Int? = null,
    @Json(name = "lastProductPurchaseCost")
    var lastProductPurchaseCost: String? = null,
    @Json(name = "lastProductPurchaseDate")
    var lastProductPurchaseDate: String? = null,
    @Json(name = "lastProductPurchaseValue")
    var lastProductPurchaseValue: String? = null,
    @Json(name = "lastPurchaseProductItemId")
    var lastPurchaseProductItemId: String? = null,
    @Json(name = "lastPurchasedProduct")
    var lastPurchasedProduct: String? = null,
    @Json(name = "linkedDate")
    var linkedDate: String? = null,
    @Json(name = "msisdn")
    var msisdn: String? = null,
    @Json(name = "networkCode")
    var networkCode: String? = null,
    @Json(name = "qagentDiscount")
    var qAgentDiscount: Double? = null,
    @Json(name = "serialNumber")
    var serialNumber: String? = null
)
