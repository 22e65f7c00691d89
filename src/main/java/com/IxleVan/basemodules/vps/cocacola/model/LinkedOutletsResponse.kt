/*
 * Describes one linked outlet. Moshi maps each JSON key to the nullable property of the same name,
 * and each property defaults to null when its key is absent.
 */
package com.IxleVan.basemodules.vps.cocacola.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * generateAdapter makes Moshi use a generated adapter instead of reflection. Serializable allows
 * instances to be written with Java serialization.
 */
@JsonClass(generateAdapter = true)
data class LinkedOutletsResponse(
    @Json(name = "geoLocation") val geoLocation: String? = null,
    @Json(name = "merchantCode") val merchantCode: String? = null,
    @Json(name = "merchantName") val merchantName: String? = null,
    @Json(name = "status") val status: Int? = null,
) : Serializable {
    /**
     * Replaces the data-class toString with a multi-line label, and null fields print as the text
     * null.
     */
    override fun toString(): String {
        return "Class LinkedOutlets: " +
                "\nmerchant code: $merchantCode " +
                "\nmerchant name: $merchantName " +
                "\nGeo Location: $geoLocation " +
                "\nStatus: $status " +
                "\n"
    }
}
