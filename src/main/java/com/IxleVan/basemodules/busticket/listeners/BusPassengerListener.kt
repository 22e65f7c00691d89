/*
 * Callback that hands back one passenger's completed form together with its position index.
 */
package com.IxleVan.basemodules.busticket.listeners

import com.IxleVan.basemodules.busticket.model.BusPassengerModal

interface BusPassengerListener {
    fun onFormCompleted(details: BusPassengerModal, position: Int)
}
