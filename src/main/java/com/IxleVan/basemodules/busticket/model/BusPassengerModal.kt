package com.IxleVan.basemodules.busticket.model

import java.io.Serializable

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
) : Serializable {
    /**
     * A passenger form as BusTicketDashboard builds it: image is the icon, hasInfantPassenger the
     * infant flag, isExpanded the open form and isMainPassenger the main contact. Every form is
     * visible and not yet completed when built, so isVisible and isCompleted set nothing.
     */
    constructor(
        image: Int,
        passengerType: String,
        isVisible: Boolean,
        isMainPassenger: Boolean,
        hasInfantPassenger: Boolean,
        isExpanded: Boolean,
        isCompleted: Boolean
    ) : this(image, passengerType, hasInfant = hasInfantPassenger, openModal = isExpanded, isMainContact = isMainPassenger)

    /**
     * The contact row ReserveBusSeat adds: name is the passenger type, and the "Emergency" row is the
     * emergency contact. The row always shows its header without image or notes, so the three
     * flags set nothing.
     */
    constructor(
        busImageResId: Int,
        name: String,
        isImageVisible: Boolean,
        isNotesVisible: Boolean,
        isEntireHeaderVisible: Boolean
    ) : this(busImageResId, name, isEmergencyContact = name == "Emergency")
}
