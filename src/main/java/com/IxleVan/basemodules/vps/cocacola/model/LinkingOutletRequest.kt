/*
 * Request body for linking an outlet, in which outletNumber is written under the JSON key
 * MerchantCode.
 */
package com.IxleVan.basemodules.vps.cocacola.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkingOutletRequest(
    @Json(name = "MerchantCode") var outletNumber: String? = null
) {
    /**
     * Prints outletNumber as the merchant code, matching its JSON key.
     */
    override fun toString(): String {
        return "Class Linking Outlet: \nmerchant code: $outletNumber \n"
    }
}
