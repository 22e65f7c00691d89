/*
 * Callback for reporting which Cell C deal the user picked.
 */
package com.IxleVan.basemodules.Airtime.interfaces

import com.IxleVan.basemodules.Airtime.model.CellCDealsModel

interface CellCSpecialSelection {
    fun onUserSelection(item: CellCDealsModel)
}
