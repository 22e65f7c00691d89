package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

data class ReserveBusSeatRequest(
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
    @Json(name = "TripType")
    var tripType: String? = null,
    @Json(name = "ReturnDate")
    var returnDate: String? = null,
    @Json(name = "CarrierCode")
    var carrierCode: String? = null,
    @Json(name = "ClassCode")
    var classCode: String? = null,
    @Json(name = "RouteServiceNumber")
    var routeServiceNumber: Long? = null,
    @Json(name = "DiscountCode")
    var discountCode: String? = null,
    @Json(name = "ReturnDepartureLocation")
    var returnDepartureLocation: String? = null,
    @Json(name = "ReturnArrivalLocation")
    var returnArrivalLocation: String? = null,
    @Json(name = "ReturnNumberOfSeats")
    var returnNoOfSeat: Int? = null,
    @Json(name = "ReturnDepartureDate")
    var returnDepartureDate: String? = null,
    @Json(name = "ReturnArrivalDate")
    var returnArrivalDate: String? = null,
    @Json(name = "ReturnCarrierCode")
    var returnCarrierCode: String? = null,
    @Json(name = "ReturnClassCode")
    var returnClassCode: String? = null,
    @Json(name = "ReturnRouteServiceNumber")
    var returnRouteServiceNumber: Long? = null,
    @Json(name = "ReturnDiscountCode")
    var returnDiscountCode: String? = null
)
