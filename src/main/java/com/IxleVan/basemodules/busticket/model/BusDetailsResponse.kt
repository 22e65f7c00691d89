/*
 * Holds one bus trip as Moshi reads it from JSON, with each annotated field taking the value of
 * the key named in its Json annotation. Every field has a default, so a key missing from the
 * payload leaves that field null. The fields are var, so the object can be changed after parsing.
 * Times and price stay strings, while the seat count is an Int.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Serializable lets a whole trip pass through Java serialization. userSelection has no Json name
 * and starts false unless it is set later. As a constructor property, it takes part in equals and
 * hashCode.
 */
data class BusDetailsResponse(
    @Json(name = "CarrierName")
    var carrierName: String? = null,
    @Json(name = "Carrier")
    var carrier: String? = null,
    @Json(name = "RouteServiceNumber")
    var routeServiceNumber: String? = null,
    @Json(name = "ClassCode")
    var classCode: String? = null,
    @Json(name = "ClassDescription")
    var classDescription: String? = null,
    @Json(name = "DepartureDateTime")
    var departureDateTime: String? = null,
    @Json(name = "ArrivalDateTime")
    var arrivalDateTime: String? = null,
    @Json(name = "ReserveDateTime")
    var reserveDateTime: String? = null,
    @Json(name = "DiscountCode")
    var discountCode: String? = null,
    @Json(name = "PassTypeCode")
    var passTypeCode: String? = null,
    @Json(name = "AvailableSeats")
    var availableSeats: Int? = null,
    @Json(name = "Price")
    var price: String? = null,
    @Json(name = "DiscountDescription")
    var discountDescription: String? = null,
    @Json(name = "PassTypeDesc")
    var passTypeDescription: String? = null,
    @Json(name = "DepartureLocation")
    var departureLocationCode: String? = null,
    @Json(name = "DepartureAddress")
    var departureAddress: String? = null,
    @Json(name = "ArrivalLocation")
    var arrivalLocationCode: String? = null,
    @Json(name = "ArrivalAddress")
    var arrivalAddress: String? = null,
    var userSelection: Boolean = false
) : Serializable
