/*
 * Callback that reports a single chosen bus ticket transaction to whoever implements it.
 */
package com.IxleVan.basemodules.busticket.listeners

import com.IxleVan.basemodules.busticket.model.BusTicketTransactionModel

interface BusTransactionListener {
    fun itemSelected(item: BusTicketTransactionModel)
}
