/*
 * Title callback whose item is a PortInIdType, passed with its position.
 */
package com.IxleVan.basemodules.portin.listeners

import com.IxleVan.basemodules.portin.PortInIdType

interface PortInTitleListener {
    fun titleSelected(item: PortInIdType, position: Int)
}
