/*
 * Callback through which a chosen bus is reported along with its list position.
 */
package com.IxleVan.basemodules.busticket.listeners

import com.IxleVan.basemodules.busticket.model.BusDetailsResponse

interface AvailableBussesListener {
    fun busSelected(item: BusDetailsResponse, position: Int)
}
