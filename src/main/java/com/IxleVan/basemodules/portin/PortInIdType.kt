/*
 * Holds one ID type label and whether the user selected it, which is false by default.
 */
package com.IxleVan.basemodules.portin

data class PortInIdType(
	val types: String?,
	var userSelection: Boolean = false
)
