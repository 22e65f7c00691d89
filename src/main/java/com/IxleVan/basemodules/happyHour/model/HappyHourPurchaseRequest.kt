/*
 * Request body for a happy hour purchase, written to JSON by Moshi under the @Json key names.
 */
package com.IxleVan.basemodules.happyHour.model

import com.squareup.moshi.Json

/**
 * Key names are case-sensitive, and ProductValue starts upper-case while the other keys do not.
 */
data class HappyHourPurchaseRequest(
    @Json(name = "msisdn")
    var msisdn: String? = null,

    @Json(name = "productCode")
    var productCode: Int? = null,

    @Json(name = "productId")
    var productId: Int? = null,

    @Json(name = "productItemCode")
    var productItemCode: Int? = null,

    @Json(name = "ProductValue")
    var productValue: Double? = null
)
