/*
 * Describes one order line item, with each property filled by Moshi from the PascalCase JSON key
 * named in its @Json annotation.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json

/**
 * Every field is nullable and defaults to null, so a payload may omit any key; purchaseCost
 * arrives as text, not a number.
 */
data class OrderDetail(
    @Json(name = "DealId") var dealId: Int? = null,
    @Json(name = "ProductDescription") var productDescription: String? = null,
    @Json(name = "ProductId") var productId: Int? = null,
    @Json(name = "ProductName") var productName: String? = null,
    @Json(name = "PurchaseCost") var purchaseCost: String? = null,
    @Json(name = "PurchaseQuantity") var purchaseQuantity: Int? = null)
