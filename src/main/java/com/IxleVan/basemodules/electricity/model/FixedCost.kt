/*
 * Moshi maps a fixed cost entry, with its description, amount and tax, onto this class.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Implementing Serializable lets instances be written with Java serialization.
 */
data class FixedCost (

    @Json(name = "FixedCostDescription")
    val description: String? = null,

    @Json(name = "FixedCostAmount")
    val amount: Float? = null,

    @Json(name = "FixedCostTax")
    val tax: Float? = null

) : Serializable
