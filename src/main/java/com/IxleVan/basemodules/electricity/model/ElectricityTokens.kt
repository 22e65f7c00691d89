/*
 * Describes one issued electricity token as Moshi decodes it, with properties keyed by capitalised
 * JSON names; every property is nullable and has no default.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json

data class ElectricityTokens(
    @Json(name = "Id")
    val id: Int?,
    @Json(name = "Token")
    val token: String?,
    @Json(name = "TokenUnit")
    val tokenUnit: String?,
    @Json(name = "TokenAmount")
    val tokenAmount: Int?,
    @Json(name = "TokenType")
    val tokenType: String?,
    @Json(name = "ElectricityTransactionsId")
    val electricityTransactionsId: Int?,



)
