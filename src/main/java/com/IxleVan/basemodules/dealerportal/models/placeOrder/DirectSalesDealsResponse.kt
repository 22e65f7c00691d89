/*
 * Wraps the direct-sales deal list and a banner URL read from the dymanicDealBannerUrl key; deals
 * defaults to an empty list.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json

data class DirectSalesDealsResponse(
    @Json(name = "deals") var deals: List<DirectSalesDealModel> = listOf(),
    @Json(name = "dymanicDealBannerUrl") var dynamicDealBannerUrl: String? = null
)
