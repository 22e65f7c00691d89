/*
 * Holds a person's address, identity and number-transfer details as one value that Moshi turns
 * into JSON. Each annotated property is written under the key named in its @Json annotation, so
 * serialNumber goes out as PortInSerial and cellphoneNumber as PortInNumber. Being Serializable,
 * the whole object can also go through Java serialization.
 */
package com.IxleVan.basemodules.portin.models

import com.squareup.moshi.Json
import java.io.Serializable

data class PortInRequestModel(
        @Json(name = "AddressCountryCode")
        val addressCountryCode: String?,

        @Json(name = "AddressLine1")
        val addressLine1: String?,

        @Json(name = "AddressLine2")
        val addressLine2: String?,

        @Json(name = "AddressLine3")
        val addressLine3: String?,

        @Json(name = "CityTown")
        val cityTown: String?,

        @Json(name = "CountryCode")
        val countryCode: String?,

        @Json(name = "IdNumber")
        val idNumber: String?,

        @Json(name = "IdType")
        val idType: String?,

        @Json(name = "Dob")

        val dob: String?,
        @Json(name = "Name")
        val name: String?,
        @Json(name = "PortInFrom")
        val portInFrom: String?,
        @Json(name = "PortInTo")
        val portInTo: String?,
        @Json(name = "PortInSerial")
        val serialNumber: String?,
        @Json(name = "PostalCode")
        val postalCode: String?,
        @Json(name = "Region")
        val region: String?,
        @Json(name = "SessionId")
        val sessionId: String?,
        @Json(name = "Suburb")
        val suburb: String?,
        @Json(name = "Surname")
        val surname: String?,
        @Json(name = "Title")
        val title: String?,
        @Json(name = "PortInNumber")
        val cellphoneNumber: String? = null,
        val idDescription: String? = null
) : Serializable
