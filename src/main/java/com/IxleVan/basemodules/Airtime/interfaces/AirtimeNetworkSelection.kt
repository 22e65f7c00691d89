/*
 * Callback for reporting which network entry was picked and its list position.
 */
package com.IxleVan.basemodules.Airtime.interfaces

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse

interface AirtimeNetworkSelection {
    fun userSelection(item: LocalDataNetworkResponse, position:Int)
}
