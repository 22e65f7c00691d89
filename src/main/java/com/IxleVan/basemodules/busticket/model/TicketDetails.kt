/*
 * Holds the outbound and return destination lists parsed by Moshi; only the return list defaults
 * to empty.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json
import java.io.Serializable

data class TicketDetails(
    @Json(name = "Destination")
    var destination: List<Destination>?,
    @Json(name = "Return")
    var returnDestination: List<Destination>? = listOf()
) : Serializable
