/*
 * Callback contract: implementers receive the chosen PortInIdType and its position.
 */
package com.IxleVan.basemodules.portin.listeners

import com.IxleVan.basemodules.portin.PortInIdType

interface PortInIdListener {
    fun idSelected(item: PortInIdType, position: Int)
}
