/*
 * Holds one passenger's booking and ticket details as read from or written to JSON by Moshi, with
 * each @Json name giving the capitalised key used on the wire. It implements Serializable so a
 * whole Passenger can be stored with Java serialization.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every property is nullable, so a JSON null for any key is accepted. Data class equality compares
 * all sixteen fields.
 */
data class Passenger(
        @Json(name="Barcode") var barcode: String?,
        @Json(name="CellPhoneNumber") var cellPhoneNumber: String?,
        @Json(name="CoachNumberBooking") var coachNumberBooking: String?,
        @Json(name="DiscountCode") var discountCode: String?,
        @Json(name="EmailAddress") var emailAddress: String?,
        @Json(name="HasInfant") var hasInfant: String?,
        @Json(name="IdentifierNumber") var identifierNumber: String?,
        @Json(name="Initials") var initials: String?,
        @Json(name="PassType") var passType: String?,
        @Json(name="PassTypeDescription") var passTypeDescription: String?,
        @Json(name="PassengerSequenceNumber") var passengerSequenceNumber: Int?,
        @Json(name="ReferenceNumberBooking") var referenceNumberBooking: String?,
        @Json(name="SeatNumber") var seatNumber: String?,
        @Json(name="Surname") var surname: String?,
        @Json(name="TicketNumber") var ticketNumber: String?,
        @Json(name="Title") var title: String?) : Serializable
