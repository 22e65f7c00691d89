/*
 * Describes one order with its customer and status details, mapped by Moshi from PascalCase JSON
 * keys. It nests the order's line items as OrderDetail objects, which carry the product, deal and
 * purchase figures.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json

/**
 * Scalar fields default to null, while orderDetails defaults to an empty list so callers can
 * iterate it without a null check; orderId is numeric, but orderNumber is a separate string.
 */
data class OrderHistoryResponse(
    @Json(name = "CustomerCity") var customerCity: String? = null,
    @Json(name = "CustomerProvince") var customerProvince: String? = null,
    @Json(name = "CustomerShopType") var customerShopType: String? = null,
    @Json(name = "Msisdn") var msisdn: String? = null,
    @Json(name = "OrderDate") var orderDate: String? = null,
    @Json(name = "OrderDetails") var orderDetails: List<OrderDetail> = listOf(),
    @Json(name = "OrderId") var orderId: Int? = null,
    @Json(name = "OrderNumber") var orderNumber: String? = null,
    @Json(name = "OrderStatus") var orderStatus: String? = null,
    @Json(name = "QAgentId") var qAgentId: String? = null)
