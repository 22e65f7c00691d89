/*
 * Receives the tapped transaction; QConnectTransactionAdapter calls it only with a non-null item.
 */
package com.IxleVan.basemodules.qconnect.listener

import com.IxleVan.basemodules.qconnect.model.QConnectTransactionModel

interface TransactionListener {


    fun onTransactionSelected(item: QConnectTransactionModel)

}
