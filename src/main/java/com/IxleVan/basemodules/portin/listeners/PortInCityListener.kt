/*
 * Callback contract: implementers receive the chosen City and its position.
 */
package com.IxleVan.basemodules.portin.listeners

import com.IxleVan.basemodules.portin.fragments.City

interface PortInCityListener {
    fun citySelected(item: City, position: Int)
}
