/*
 * Moshi-mapped campaign purchase body; every field is nullable and defaults to null, so an
 * instance can be built empty and filled in later.
 */
package com.IxleVan.basemodules.bonanza.model

import com.squareup.moshi.Json

data class CampaignPurchaseRequest (
        @Json(name = "campaignId")
        var campaignId: Int? = null,

        @Json(name = "msisdn")
        var msisdn: String? = null,

        @Json(name = "productCode")
        var productCode: Int? = null,

        @Json(name = "productId")
        var productId: Int? = null,

        @Json(name = "productItemCode")
        var productItemCode: Int? = null,

        @Json(name = "ProductValue")
        var productValue: Double? = null
)
