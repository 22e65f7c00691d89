/*
 * Holds a dealer's category, code and contact details decoded by Moshi from capitalized JSON keys.
 * Each field is a nullable String that stays null when its key is absent.
 */
package com.IxleVan.basemodules.dealerportal.models.placeOrder

import com.squareup.moshi.Json
import java.io.Serializable

data class Dealer(
    @Json(name = "DealerCategory") var dealerCategory: String? = null,
    @Json(name = "DealerCode") var dealerCode: String? = null,
    @Json(name = "DealerContact") var dealerContact: String? = null,
    @Json(name = "DealerMobileNo") var dealerMobileNo: String? = null,
    @Json(name = "DealerName") var dealerName: String? = null,
) : Serializable
