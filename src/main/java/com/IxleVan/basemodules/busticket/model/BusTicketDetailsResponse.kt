/*
 * Moshi-mapped reply with emergency details, a success flag and ticket details, each read from its
 * named JSON field and null by default.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

data class BusTicketDetailsResponse(

    @Json(name = "EmergencyDetails")
    var emergencyDetails: EmergencyDetails? = null,

    @Json(name = "Success")
    var success: Boolean? = null,

    @Json(name = "TicketDetails")
    var ticketDetails: TicketDetails? = null
)
