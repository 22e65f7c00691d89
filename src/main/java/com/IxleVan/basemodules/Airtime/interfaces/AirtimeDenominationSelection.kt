/*
 * Callback for reporting which airtime denomination was picked and where it sits in the list.
 */
package com.IxleVan.basemodules.Airtime.interfaces

import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations

interface AirtimeDenominationSelection{
    fun denominationSelected(item: AirtimeDenominations, position: Int)
}
