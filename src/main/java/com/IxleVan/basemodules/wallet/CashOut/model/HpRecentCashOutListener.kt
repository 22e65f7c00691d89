/*
 * Callback that receives the recent cash-out entry the user picked.
 */
package com.IxleVan.basemodules.wallet.CashOut.model

interface HpRecentCashOutListener {
    fun userSelection(item: HpRecentCashOutModel)
}
