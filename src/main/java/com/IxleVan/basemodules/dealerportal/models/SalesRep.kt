/*
 * Holds a sales rep contact record that Moshi reads from JSON.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Implements java.io.Serializable, so instances can be written with Java object serialization.
 */
data class SalesRep(

    @Json(name = "cell")
    var cell: String? = null,

    @Json(name = "repName")
    var repName: String? = null,

    @Json(name = "salesRepId")
    var salesRepId: String? = null,

    @Json(name = "whatsApp")
    var whatsApp: String? = null
) : Serializable
