/*
 * Holds the JSON result of an eSIM purchase: a success flag, a message, and the issued imsi,
 * serial number and QR code URL.
 */
package com.IxleVan.basemodules.esim.model

import com.squareup.moshi.Json
import java.io.Serializable

data class PurchaseESimResponse(
    @Json(name = "imsi")
    var imsi: String? = null,
    @Json(name = "message")
    var message: String? = null,
    @Json(name = "qrCodeUrl")
    var qrCodeUrl: String? = null,
    @Json(name = "serialNumber")
    var serialNumber: String? = null,
    @Json(name = "success")
    var success: Boolean? = null
) : Serializable
