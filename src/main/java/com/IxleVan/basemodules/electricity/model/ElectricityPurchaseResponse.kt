/*
 * Holds optional ElectricitySuccessResponse data and sms text, read from the data and sms keys and
 * null by default.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json
import java.io.Serializable

data class ElectricityPurchaseResponse(
    @Json(name = "data") val data: ElectricitySuccessResponse? = null,
    @Json(name = "sms") val sms: String? = null,
) : Serializable
