/*
 * Groups popularProducts, an empty list by default, with an optional StandardProducts block.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class ProductsData(

    @Json(name = "popularProducts")
    var popularProducts: List<QConnectProduct> = emptyList(),
    @Json(name = "standardProducts")
    var standardProducts: StandardProducts? = null

)
