/*
 * Single-method callback that passes a selected ActiveStockOrder to its implementer.
 */
package com.IxleVan.basemodules.dealerportal.listener

import com.IxleVan.basemodules.dealerportal.models.ActiveStockOrder

interface StockOrderSelected {
    fun onOrderSelected(item: ActiveStockOrder)
}
