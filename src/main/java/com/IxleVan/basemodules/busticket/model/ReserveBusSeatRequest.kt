/*
 * Carries the seat-reservation request body that Moshi converts to and from JSON, holding
 * trip-wide search fields plus one set of fields for the outbound leg and one for the return leg.
 * Every property is a mutable nullable var defaulting to null, so callers can build the request
 * step by step.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

data class ReserveBusSeatRequest(
    @Json(name = "DepartureLocation")
    var departureLocationCode: String? = null,
    @Json(name = "ArrivalLocation")
    var arrivalLocationCode: String? = null,
    @Json(name = "NumberOfSeats")
    var numberOfSeats: Int? = null,
    @Json(name = "DepartureDate")
    var departureDate: String? = null,
    @Json(name = "ArrivalDate")
    var arrivalDate: String? = null,
    @Json(name = "TripType")
    var reserveType: String? = null,
    @Json(name = "ReturnDate")
    var outboundDate: String? = null,
    @Json(name = "CarrierCode")
    var outboundCarrier: String? = null,
    @Json(name = "ClassCode")
    var outboundClassCode: String? = null,
    @Json(name = "RouteServiceNumber")
    var outboundRouteServiceNumber: Long? = null,
    @Json(name = "DiscountCode")
    var outboundDiscountCode: String? = null,
    @Json(name = "ReturnDepartureLocation")
    var inboundDepartureLocationCode: String? = null,
    @Json(name = "ReturnArrivalLocation")
    var inboundArrivalLocationCode: String? = null,
    @Json(name = "ReturnNumberOfSeats")
    var inboundNumberOfSeats: Int? = null,
    @Json(name = "ReturnDepartureDate")
    var inboundDate: String? = null,
    @Json(name = "ReturnArrivalDate")
    var inboundArrivalDate: String? = null,
    @Json(name = "ReturnCarrierCode")
    var inboundCarrier: String? = null,
    @Json(name = "ReturnClassCode")
    var inboundClassCode: String? = null,
    @Json(name = "ReturnRouteServiceNumber")
    var inboundRouteServiceNumber: Long? = null,
    @Json(name = "ReturnDiscountCode")
    var inboundDiscountCode: String? = null
)
