/*
 * Describes one product decoded by Moshi, with nullable fields that default to null and Java
 * serialization support.
 */
package com.IxleVan.basemodules.happyHour.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * The JSON key "Id" fills productItemCode, which is separate from ProductId and ProductCode.
 */
data class Product(
    @Json(name = "Id") var productItemCode: Int? = null,
    @Json(name = "Name") var name: String? = null,
    @Json(name = "ProductId") var productId: Int? = null,
    @Json(name = "QMartCost") var qMartCost: Double? = null,
    @Json(name = "Value") var value: String? = null,
    @Json(name = "ValueCurrency") var valueCurrency: String? = null,
    @Json(name = "ProductCode") var productCode: Int? = null
) : Serializable
