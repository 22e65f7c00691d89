/*
 * Moshi reply model holding a nested SimInfo and a success flag, both nullable.
 */
package com.IxleVan.basemodules.megatel_campaign.models

import com.squareup.moshi.Json

data class MegaTelSimResponse(

    @Json(name = "simInfo")
    var simInfo: SimInfo? = null,

    @Json(name = "success")
    var success: Boolean? = null
)
