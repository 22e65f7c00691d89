/*
 * Callback contract: implementers receive the chosen Suburb and its position.
 */
package com.IxleVan.basemodules.portin.listeners

import com.IxleVan.basemodules.portin.fragments.Suburb

interface PortInSuburbListener {
    fun suburbSelected(item: Suburb, position: Int)
}
