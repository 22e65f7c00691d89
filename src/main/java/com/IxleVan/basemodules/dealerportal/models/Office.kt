/*
 * Holds office contact fields mapped with Moshi, each nullable, and is Java Serializable.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json
import java.io.Serializable

data class Office(
    @Json(name = "email") var email: String? = null,
    @Json(name = "telephone") var telephone: String? = null,
    @Json(name = "whatsApp") var whatsApp: String? = null
) : Serializable
