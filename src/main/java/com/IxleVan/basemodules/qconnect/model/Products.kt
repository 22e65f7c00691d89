/*
 * Moshi maps a single product record from JSON, and each field is named exactly as its JSON key.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

/**
 * Every field is nullable and defaults to null: cost, discount and value are Doubles, isActive and
 * popularityCount are Ints, and the rest are Strings.
 */
data class Products(

    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "isActive")
    var isActive: Int? = null,
    @Json(name = "popularityCount")
    var popularityCount: Int? = null,
    @Json(name = "productCost")
    var productCost: Double? = null,
    @Json(name = "productDiscount")
    var productDiscount: Double? = null,
    @Json(name = "productListCode")
    var productListCode: String? = null,
    @Json(name = "productName")
    var productName: String? = null,
    @Json(name = "productValue")
    var productValue: Double? = null,
    @Json(name = "provider")
    var provider: String? = null,
    @Json(name = "source")
    var source: String? = null

)
