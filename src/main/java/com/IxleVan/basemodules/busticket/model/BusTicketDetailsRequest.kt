/*
 * Wraps one ticket reference, which Moshi maps to the JSON field TicketRef.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

data class BusTicketDetailsRequest(
    @Json(name = "TicketRef")
    var ticketRef: String? =null
)
