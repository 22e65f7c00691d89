/*
 * Maps booking contact details from PascalCase JSON keys; all three fields are nullable, so
 * callers must null-check them.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json
import java.io.Serializable

data class EmergencyDetails(
    @Json(name = "EmergencyContactNumber")
    var emergencyContactNumber: String?,
    @Json(name = "EmergencyContactPerson")
    var emergencyContactPerson: String?,
    @Json(name = "PrimaryContactNumber")
    var primaryContactNumber: String?
) : Serializable
