/*
 * Carries a category's amount, description and growth flag, mapped by Moshi from same-named JSON
 * keys.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class Category(
    @Json(name = "amount") var amount: Double? = null,
    @Json(name = "description") var description: String? = null,
    @Json(name = "growth") var growth: Boolean? = null,
)
