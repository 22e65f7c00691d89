/*
 * Holds one record that Moshi reads from and writes to JSON objects with capitalized keys such as
 * "DeviceSerial", each mapped by a @Json annotation onto a camelCase property.
 */
package com.IxleVan.basemodules.qwifi.models

import com.squareup.moshi.Json

/**
 * Every property is a nullable var that defaults to null, so a payload missing any key still
 * decodes and leaves that field null; dates stay raw strings, and equals and hashCode compare all
 * 18 fields.
 */
data class WifiProductModel(
    @Json(name = "CreatedDate")
    var createdDate: String? = null,
    @Json(name = "DeviceCost")
    var deviceCost: Double? = null,
    @Json(name = "DeviceModel")
    var deviceModel: String? = null,
    @Json(name = "DeviceSerial")
    var deviceSerial: String? = null,
    @Json(name = "Id")
    var id: Int? = null,
    @Json(name = "Msisdn")
    var msisdn: String? = null,
    @Json(name = "Network")
    var network: String? = null,
    @Json(name = "ProductCode")
    var productCode: String? = null,
    @Json(name = "ProductCost")
    var productCost: Double? = null,
    @Json(name = "ProductDescription")
    var productDescription: String? = null,
    @Json(name = "ProductItemCode")
    var productItemCode: String? = null,
    @Json(name = "ProductSource")
    var productSource: String? = null,
    @Json(name = "SalesRepId")
    var salesRepId: String? = null,
    @Json(name = "SimSerial")
    var simSerial: String? = null,
    @Json(name = "Status")
    var status: String? = null,
    @Json(name = "UpdatedDate")
    var updatedDate: String? = null,
    @Json(name = "WalletQId")
    var walletQId: String? = null,
    @Json(name = "WalletRef")
    var walletRef: String? = null
)
