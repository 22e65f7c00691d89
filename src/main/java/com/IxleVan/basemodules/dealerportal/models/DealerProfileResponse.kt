/*
 * Maps a dealer profile JSON reply onto nullable fields, each defaulting to null.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Nested values must also be Serializable for this to serialize.
 */
data class DealerProfileResponse(
    @Json(name = "dealer") var dealer: Dealer? = null,
    @Json(name = "office") var office: Office? = null,
    @Json(name = "salesRep") var salesRep: SalesRep? = null,
    @Json(name = "success") var success: Boolean? = null
) : Serializable
