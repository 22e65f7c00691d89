/*
 * Wraps a country list reply; both fields are nullable, so check them before use.
 */
package com.IxleVan.basemodules.portin.models

data class PortInCountryResponse(
    val success: Boolean?,
    val data: List<PortInCountry>?
)
