/*
 * Callback contract: implementers receive the chosen PortInCountry and its position.
 */
package com.IxleVan.basemodules.portin.listeners

import com.IxleVan.basemodules.portin.models.PortInCountry

interface PortInCountryListener {
    fun countrySelected(item: PortInCountry, position: Int)
}
