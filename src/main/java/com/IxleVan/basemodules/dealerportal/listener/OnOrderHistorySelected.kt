/*
 * Single-method callback that passes a selected OrderHistoryResponse to its implementer.
 */
package com.IxleVan.basemodules.dealerportal.listener

import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderHistoryResponse

interface OnOrderHistorySelected {
    fun onOrderSelected(item: OrderHistoryResponse)
}
