package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json

data class ElectricityTokens(
    @Json(name = "Id")
    val Id: Int?,
    @Json(name = "Token")
    val Token: String?,
    @Json(name = "TokenUnit")
    val TokenUnit: String?,
    @Json(name = "TokenAmount")
    val TokenAmount: Int?,
    @Json(name = "TokenType")
    val TokenType: String?,
    @Json(name = "ElectricityTransactionsId")
    val ElectricityTransactionsId: Int?,



)
