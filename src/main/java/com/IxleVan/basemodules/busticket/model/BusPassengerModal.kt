package com.IxleVan.basemodules.busticket.model

/**
 * Not a data class, so instances compare by identity. Text fields default to empty strings, except
 * ticketNo and seatNo, which default to null.
 */
class BusPassengerModal(
    var passengerIcon: Int,
    var passengerType: String,
    var title: String? = "",
    var initial: String?  = "",
    var surname: String? = "",
    var passportNumber: String? = "",
    var cellphone: String? = "",
    var email: String? = "",
    var isEmailRequired: Boolean = false,
    var isTicketInfoRequired: Boolean = false,
    var hasInfant: Boolean = false,
    var isEmergencyContact: Boolean = false,
    var openModal: Boolean = false,
    var enableItemClick: Boolean = false,
    var isMainContact: Boolean = false,
    var disableMainContact: Boolean = false,
    var ticketNo: String? = null,
    var seatNo: String? = null,
    var hasTicketNo: Boolean? = false,
    var orderReference: String? = ""
)
