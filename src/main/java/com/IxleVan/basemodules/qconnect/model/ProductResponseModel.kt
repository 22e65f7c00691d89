/*
 * Moshi maps this response to a ProductsData payload and an integer statusCode.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class ProductResponseModel(

    @Json(name = "data")
    var data: ProductsData? = ProductsData(),
    @Json(name = "statusCode")
    var statusCode: Int? = 0
)
