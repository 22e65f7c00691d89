/*
 * Carries a box's type, quantity and serial, mapped by Moshi from same-named JSON keys.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class BoxData(
    @Json(name = "boxType") var boxType: String? = null,
    @Json(name = "quantity") var quantity: Int? = null,
    @Json(name = "serial") var serial: String? = null,
)
