/*
 * Describes one product as Moshi reads it, with cost, discount, value, type, provider and source
 * fields.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class QConnectProduct(
    @Json(name = "id") var id: Int? = null,
    @Json(name = "isActive") var isActive: Int? = null,
    @Json(name = "popularityCount") var popularityCount: Int? = null,
    @Json(name = "productCost") var productCost: Double? = null,
    @Json(name = "productDiscount") var productDiscount: Double? = null,
    @Json(name = "productListCode") var productListCode: String? = null,
    @Json(name = "productName") var productName: String? = null,
    @Json(name = "productShortDescription") var productShortDescription: String? = null,
    @Json(name = "productTypeDescription") var productTypeDescription: String? = null,
    @Json(name = "productTypeId") var productTypeId: String? = null,
    @Json(name = "productValue") var productValue: Double? = null,
    @Json(name = "provider") var provider: String? = null,
    @Json(name = "source") var source: String? = null,

    var isSelected: Boolean = false,
    var msisdn: String? = null

)
