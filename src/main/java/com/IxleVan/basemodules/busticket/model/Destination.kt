/*
 * Holds one leg of a bus booking decoded from JSON. Each @Json annotation binds a PascalCase key,
 * such as BoardingTown, to its camelCase property. Every field is a nullable var, so callers must
 * null-check before use. Times and the per-passenger amount stay as raw, unparsed strings.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Serializable lets instances pass through Java serialization, which also requires each Passenger
 * in passengers to be Serializable, or writing fails.
 */
data class Destination(
    @Json(name = "AccommodationCode")
    var accommodationCode: String?,
    @Json(name = "AmountPerPassenger")
    var amountPerPassenger: String?,
    @Json(name = "ArrivalDateTime")
    var arrivalDateTime: String?,
    @Json(name = "BoardDateTime")
    var boardDateTime: String?,
    @Json(name = "BoardingLocation")
    var boardingLocation: String?,
    @Json(name = "BoardingTown")
    var boardingTown: String?,
    @Json(name = "BoardingCity")
    var boardingCity: String?,
    @Json(name = "CarrierCode")
    var carrierCode: String?,
    @Json(name = "CarrierDescription")
    var carrierDescription: String?,
    @Json(name = "ClassCode")
    var classCode: String?,
    @Json(name = "DepartureDateTime")
    var departureDateTime: String?,
    @Json(name = "DestinationLocation")
    var destinationLocation: String?,
    @Json(name = "DestinationTown")
    var destinationTown: String?,
    @Json(name = "DestinationCity")
    var destinationCity: String?,
    @Json(name = "ListOfSeats")
    var listOfSeats: Int?,
    @Json(name = "Passengers")
    var passengers: List<Passenger>?,
    @Json(name = "ServiceNumber")
    var serviceNumber: String?,
    @Json(name = "TicketType")
    var ticketType: String?,
    @Json(name = "TicketingDateTime")
    var ticketingDateTime: String?
) : Serializable
