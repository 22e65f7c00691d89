/*
 * Request body for confirming a reserved bus ticket, which Moshi maps to capitalized JSON keys.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

/**
 * Only passengers has no default and so must always be given; the reservation and emergency
 * contact fields may stay null.
 */
data class ConfirmBusTicketRequest(
    @Json(name = "ReserveId")
    var reserveId: Int? = null,

    @Json(name = "EmergencyContactPerson")
    var emergencyContactPerson: String? = null,

    @Json(name = "EmergencyContactNumber")
    var emergencyContactNumber: String? = null,

    @Json(name = "EmergencyContactTel")
    var emergencyContactTel: String? = null,

    @Json(name = "Passengers")
    var passengers: List<ConfirmPassengerDetails>
)
