/*
 * Bus search request with capitalized JSON keys; all fields are nullable and default to null
 * except tripType.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

/**
 * tripType has no default, so a trip type must always be supplied when the request is constructed.
 */
data class GetAvailableBussesRequest(
    @Json(name = "DepartureLocation")
    var departureLocation: String? = null,
    @Json(name = "ArrivalLocation")
    var arrivalLocation: String? = null,
    @Json(name = "NumberOfSeats")
    var noOfSeats: Int? = null,
    @Json(name = "DepartureDate")
    var departureDate: String? = null,
    @Json(name = "ArrivalDate")
    var arrivalDate: String? = null,
    @Json(name = "ReturnDate")
    var returnDate: String? = null,
    @Json(name = "TripType")
    var tripType: String
)
