/*
 * Mutable record of a network code, its description and a non-null quantity.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

data class OrderAllocatedModel(
    var networkCode: String,
    var description: String,
    var quantity: Int)
