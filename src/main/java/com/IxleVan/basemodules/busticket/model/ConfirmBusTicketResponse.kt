/*
 * Result of confirming a bus ticket, which Moshi reads from capitalized JSON keys, with ticket and
 * emergency details nested as their own types.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field is nullable and has no default, so callers must null-check even success and code;
 * cost and remainingDailyBalance are Int, while the other balances are Double.
 */
data class ConfirmBusTicketResponse(
    @Json(name = "AccountBalance")
    var accountBalance: Double?,

    @Json(name = "Code")
    var code: Int?,

    @Json(name = "Cost")
    var cost: Int?,

    @Json(name = "EmergencyDetails")
    var emergencyDetails: EmergencyDetails?,

    @Json(name = "Message")
    var message: String?,

    @Json(name = "QMartRef")
    var qMartRef: String?,

    @Json(name = "RemainingDailyBalance")
    var remainingDailyBalance: Int?,

    @Json(name = "RemainingMonthlyBalance")
    var remainingMonthlyBalance: Double?,

    @Json(name = "Success")
    var success: Boolean?,

    @Json(name = "TicketDetails")
    var ticketDetails: TicketDetails?
) : Serializable
