package com.IxleVan.basemodules.dealerportal.listener

/**
 * The IxleVan earnings and the SIM earnings totals arrive through separate calls.
 */
interface SendTotalToMainTab {
    fun sendIxleVanEarning(total: Double)

    fun sendSimEarningsTotal(total: Double)
}
