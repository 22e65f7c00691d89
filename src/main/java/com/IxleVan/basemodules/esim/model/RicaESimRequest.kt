/*
 * Gathers the details for registering an msisdn: name, identity document and photo, address and
 * photo, cost, access token, app version and location.
 */
package com.IxleVan.basemodules.esim.model

import java.io.File
import java.io.Serializable

/**
 * It has no Moshi annotations and, as a plain class, no generated equals or toString; latitude and
 * longitude are held as strings.
 */
class RicaESimRequest(
    var msisdn: String? = null,
    var firstname: String? = null,
    var lastname: String? = null,
    var idPhoto: File? = null,
    var idType: String? = null,
    var idNumber: String? = null,
    var nationality: String? = null,
    var streetNumber: String? = null,
    var streetName: String? = null,
    var province: String? = null,
    var city: String? = null,
    var suburb: String? = null,
    var postalCode: String? = null,
    var addressPhoto: File? = null,
    var cost: Float? = null,
    var accessToken: String? = null,
    var appVersion: String? = null,
    var latitude:String? = null,
    var longitude:String? = null,
) : Serializable
