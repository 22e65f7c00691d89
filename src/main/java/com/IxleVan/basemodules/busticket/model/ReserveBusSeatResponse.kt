/*
 * Maps the capitalized JSON keys of a bus seat reservation reply to nullable properties through
 * Moshi. Every field defaults to null, so any key missing from the reply stays null rather than
 * failing parsing.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json
import java.io.Serializable

data class ReserveBusSeatResponse(
    @Json(name = "Success")
    var success: Boolean? = null,
    @Json(name = "Message")
    var message: String? = null,
    @Json(name = "TraceID")
    var traceId: String? = null,
    @Json(name = "NumberOfSeats")
    var noOfSeats: Int? = null,
    @Json(name = "DepartureCost")
    var departureCost: Double? = null,
    @Json(name = "ReturnCost")
    var returnCost: Double? = null,
    @Json(name = "TotalCost")
    var totalCost: Double? = null,
    @Json(name = "ReserveId")
    var reserveId: Int? = null,
) : Serializable
