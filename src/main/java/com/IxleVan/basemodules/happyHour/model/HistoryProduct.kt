/*
 * Holds one history record decoded by Moshi, mapping the service's capitalised JSON keys onto
 * camel-case properties; each property is nullable with a null default, so an absent key leaves
 * null.
 */
package com.IxleVan.basemodules.happyHour.model

import com.squareup.moshi.Json

/**
 * Dates stay unparsed strings, and Wallet is typed Any, so Moshi fills it with whatever shape
 * arrives, such as a Map for an object or a Double for a number.
 */
data class HistoryProduct(
    @Json(name = "Amount") var amount: Int? = null,
    @Json(name = "CampaignProductTypeId") var campaignProductTypeId: Int? = null,
    @Json(name = "CashBackDate") var cashBackDate: String? = null,
    @Json(name = "CashBackStatus") var cashBackStatus: String? = null,
    @Json(name = "Code") var code: Int? = null,
    @Json(name = "CreatedDate") var createdDate: String? = null,
    @Json(name = "Id") var id: Int? = null,
    @Json(name = "ItemCode") var itemCode: String? = null,
    @Json(name = "Msisdn") var msisdn: String? = null,
    @Json(name = "Network") var network: String? = null,
    @Json(name = "ProductCost") var productCost: Double? = null,
    @Json(name = "ProductName") var productName: String? = null,
    @Json(name = "ProductValue") var productValue: Double? = null,
    @Json(name = "Status") var status: String? = null,
    @Json(name = "UpdatedDate") var updatedDate: String? = null,
    @Json(name = "Wallet") var wallet: Any? = null
)
