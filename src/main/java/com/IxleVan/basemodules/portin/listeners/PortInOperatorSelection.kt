/*
 * Callback contract: implementers receive the chosen PortInOperators entry and its position.
 */
package com.IxleVan.basemodules.portin.listeners

import com.IxleVan.basemodules.portin.PortInOperators

interface PortInOperatorSelection {
     fun userSelection(item: PortInOperators, position: Int)
}
