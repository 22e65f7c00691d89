package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * Request model for accepting stock
 */
data class AcceptStockRequest(
    @Json(name = "customerCode")
    var customerCode: String? = null,
    
    @Json(name = "orderId")
    var orderId: Int? = null,
    
    @Json(name = "transactionStatusId")
    var transactionStatusId: Int? = null,
)
