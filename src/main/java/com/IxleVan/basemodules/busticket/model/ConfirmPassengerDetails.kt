/*
 * Holds one passenger's details, mapped to and from JSON through Moshi, with each field bound to
 * its capitalized key by its @Json name.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so a JSON object missing any key still parses.
 * Note that isPrimaryContact is a String while hasInfant is a Boolean.
 */
data class ConfirmPassengerDetails(
    @Json(name = "Title")
    var title: String? = null,
    @Json(name = "Initials")
    var initials: String? = null,
    @Json(name = "Surname")
    var surname: String? = null,
    @Json(name = "DiscountCode")
    var discountCode: String? = null,
    @Json(name = "IdentifierNumber")
    var identifierNumber: String? = null,
    @Json(name = "PassType") var passType: String? = null,
    @Json(name = "CellNumber") var cellNumber: String? = null,
    @Json(name = "EMail") var eMail: String? = null,
    @Json(name = "HasInfant") var hasInfant: Boolean? = null,
    @Json(name = "IsPrimaryContact") var isPrimaryContact: String? = null
)
