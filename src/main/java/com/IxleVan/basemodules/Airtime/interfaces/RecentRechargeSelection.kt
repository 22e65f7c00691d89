/*
 * Callback for reporting which recent recharge entry the user tapped.
 */
package com.IxleVan.basemodules.Airtime.interfaces

import com.IxleVan.basemodules.Airtime.model.AirtimeRecentRecharge

interface RecentRechargeSelection {
    fun userSelection(item: AirtimeRecentRecharge)
}
