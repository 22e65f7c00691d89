/*
 * Single-method callback that passes a selected DirectSalesDealModel to its implementer.
 */
package com.IxleVan.basemodules.dealerportal.listener

import com.IxleVan.basemodules.dealerportal.models.placeOrder.DirectSalesDealModel

interface DealItemListener {
    fun onDealSelected(item: DirectSalesDealModel)
}
