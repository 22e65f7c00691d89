/*
 * Describes a token result read by Moshi from capitalized JSON keys. Every field is nullable with
 * a null default. tokenStepTariffs is typed Any, so Moshi keeps it as generic maps, lists or
 * primitives.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Serializing an instance fails at runtime unless TokenUnit and whatever object lands in
 * tokenStepTariffs are also serializable.
 */
data class Token(
    @Json(name = "Token") val token: String? = null,
    @Json(name = "TokenAmount") val tokenAmount: Double? = null,
    @Json(name = "TokenUnits") val tokenUnits: List<TokenUnit>? = null,
    @Json(name = "TokenReceipt") val tokenReceipt: String? = null,
    @Json(name = "TokenType") val tokenType: String? = null,
    @Json(name = "TokenDescription") val tokenDescription: String? = null,
    @Json(name = "TokenTariff") val tokenTariff: String? = null,
    @Json(name = "TokenTariffDescription") val tokenTariffDescription: String? = null,
    @Json(name = "TokenStepTariffs") val tokenStepTariffs: Any? = null,
    @Json(name = "TokenTax") val tokenTax: Double? = null
) : Serializable
