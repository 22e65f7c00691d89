/*
 * Moshi maps this purchase request, which carries linkedMsisdn and the chosen product's list code,
 * name, cost and value.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

/**
 * Every field is nullable and defaults to null.
 */
data class PurchaseProductRequest(

    @Json(name = "linkedMsisdn")
    var linkedMsisdn: String? = null,
    @Json(name = "productCost")
    var productCost: Double? = null,
    @Json(name = "productListCode")
    var productListCode: String? = null,
    @Json(name = "productName")
    var productName: String? = null,
    @Json(name = "productValue")
    var productValue: Double? = null

)
