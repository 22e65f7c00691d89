/*
 * Moshi maps a deal-lookup reply that carries no offers list; every field is nullable, so absent
 * keys stay null.
 */
package com.IxleVan.basemodules.Airtime.model

import com.squareup.moshi.Json

data class CellDealErrorResponse(
    @Json(name = "success") var success: Boolean? = null,
    @Json(name = "message") var message: String? = null,
    @Json(name = "operator") var operator: String? = null,
    @Json(name = "operatorId") var operatorId: Int? = null,
    @Json(name = "airtimeDiscount") var airtimeDiscount: Int? = null,
)
