/*
 * Callback contract: implementers receive an ElectricityTransactionModel item through
 * showMoreDetails.
 */
package com.IxleVan.basemodules.electricity.interfaces

import com.IxleVan.basemodules.electricity.model.ElectricityTransactionModel

interface ElectricityTransactionListener {
    fun showMoreDetails(item: ElectricityTransactionModel)
}
