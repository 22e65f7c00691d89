/*
 * Describes one bundle product as Moshi reads it from JSON, with each @Json name mapping a
 * capitalized key onto a property.
 */
package com.IxleVan.basemodules.qwifi.models

import com.squareup.moshi.Json

data class QWifiBundleModel(
    @Json(name = "Id") var id: Int? = null,
    @Json(name = "NetworkCode") var networkCode: String? = null,
    @Json(name = "OperatorId") var operatorId: Int? = null,
    @Json(name = "ProductCode") var productCode: Int? = null,
    @Json(name = "ProductCost") var productCost: Double? = null,
    @Json(name = "ProductDescription") var productDescription: String? = null,
    @Json(name = "ProductDiscount") var productDiscount: Double? = null,
    @Json(name = "ProductFullAmount") var productFullAmount: Double? = null,
    @Json(name = "ProductType") var productType: String? = null,
    @Json(name = "ProductItemCode") var productItemCode: Int? = null,
    @Json(name = "WalletProductId") var walletProductId: Int? = null,
    @Json(name = "Display") var shouldDisplay: Boolean? = null,
    var isSelected: Boolean = false,
)
