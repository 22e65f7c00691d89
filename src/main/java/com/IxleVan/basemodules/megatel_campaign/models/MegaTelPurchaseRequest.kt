/*
 * Moshi request body that carries only the msisdn, which is null unless set.
 */
package com.IxleVan.basemodules.megatel_campaign.models

import com.squareup.moshi.Json

data class MegaTelPurchaseRequest(

    @Json(name = "msisdn")
    var msisdn: String? = null
)
