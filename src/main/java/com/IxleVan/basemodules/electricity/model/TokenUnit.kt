/*
 * Serializable Moshi-mapped value of a token quantity, its unit and a free flag, each nullable.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json
import java.io.Serializable

data class TokenUnit(
        @Json(name = "quantity")
        val quantity: Double? = null,
        @Json(name = "unit")
        val unit: String? = null,
        @Json(name = "free")
        val free: Boolean? = null
) : Serializable
