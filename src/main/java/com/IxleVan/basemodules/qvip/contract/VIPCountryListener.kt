/*
 * Callback the country adapter calls with the tapped item and its row position.
 */
package com.IxleVan.basemodules.qvip.contract

import com.IxleVan.basemodules.qvip.model.CountryModel

interface VIPCountryListener {

    fun onCountrySelected(country: CountryModel, position: Int)
}
