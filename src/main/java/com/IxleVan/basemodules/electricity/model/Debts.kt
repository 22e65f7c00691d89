/*
 * Holds one debt entry read by Moshi from the DebtDescription, DebtAmount and DebtTax keys; each
 * field is nullable with a null default.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json
import java.io.Serializable

data class Debts(
    @Json(name = "DebtDescription") val description: String? = null,
    @Json(name = "DebtAmount") val amount: Float? = null,
    @Json(name = "DebtTax") val tax: Float? = null,
) : Serializable
