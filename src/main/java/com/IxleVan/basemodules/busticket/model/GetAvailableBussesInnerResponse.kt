/*
 * Moshi maps this payload's destination bus list and its nullable return list, whose Kotlin
 * default is empty.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

data class GetAvailableBussesInnerResponse(
    @Json(name = "DestinationBuses")
    var destinationBusses: List<BusDetailsResponse>,
    @Json(name = "ReturnBuses")
    var returnBusses: List<BusDetailsResponse>? = emptyList()
)
