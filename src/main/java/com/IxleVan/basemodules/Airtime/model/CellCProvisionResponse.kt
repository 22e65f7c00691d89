/*
 * Moshi model of the provisioning reply: a nullable success flag and a message.
 */
package com.IxleVan.basemodules.Airtime.model

import com.squareup.moshi.Json

data class CellCProvisionResponse(
    @Json(name = "success")
    var success: Boolean? = null,

    @Json(name = "message")
    var message: String? = null
)
