/*
 * Province callback whose item is a PortInIdType, passed with its position.
 */
package com.IxleVan.basemodules.portin.listeners

import com.IxleVan.basemodules.portin.PortInIdType

interface PortInProvinceListener {
    fun provinceSelected(item: PortInIdType, position: Int)
}
