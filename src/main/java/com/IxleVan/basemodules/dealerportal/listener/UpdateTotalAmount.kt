/*
 * No amount is passed, so implementers must read the current amount themselves.
 */
package com.IxleVan.basemodules.dealerportal.listener

interface UpdateTotalAmount {
    fun onAmountChanged()
}
