/*
 * Callback contract for reporting which wifi bundle product the user picked.
 */
package com.IxleVan.basemodules.qwifi.contract

import com.IxleVan.basemodules.qwifi.models.QWifiBundleModel

interface WifiProductSelected {
    fun onUserSelection(product: QWifiBundleModel)
}
