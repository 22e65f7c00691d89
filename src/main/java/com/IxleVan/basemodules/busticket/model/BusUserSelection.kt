/*
 * Holds one bus search choice: outbound and optional return locations, date strings, a return-trip
 * flag, passenger count and balance, all Serializable as a single object.
 */
package com.IxleVan.basemodules.busticket.model

import java.io.Serializable

class BusUserSelection(
    var departureLocation: BusLocationModal,
    var arrivalLocation: BusLocationModal,
    var returnDepartureLocation: BusLocationModal? = null,
    var returnArrivalLocation: BusLocationModal? = null,
    var departureDate: String? = null,
    var arrivalDate: String? = null,
    var isReturnTrip: Boolean,
    var totalPassenger: Int = 0,
    var availableBalance: Float = 0f,
) : Serializable
