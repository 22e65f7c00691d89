/*
 * Callback contract for reporting which linked wifi device the user picked.
 */
package com.IxleVan.basemodules.qwifi.contract

import com.IxleVan.basemodules.qwifi.models.LinkedWifiModel

interface WifiDeviceSelected {
    fun onUserSelection(wifi: LinkedWifiModel)
}
