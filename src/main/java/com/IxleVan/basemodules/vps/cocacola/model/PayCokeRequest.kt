/*
 * Moshi-serialized payment body holding the amount, a notification phone number and the linked
 * merchant outlet under capitalized JSON keys.
 */
package com.IxleVan.basemodules.vps.cocacola.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayCokeRequest (
    @Json(name = "Amount")  var amount : String? = null,
    @Json(name = "NotificationMsisdn")  var phoneNumber : String? = null,
    @Json(name = "Merchant")  var merchant : LinkedOutletsResponse? = null
){
    /**
     * Multi-line summary; the merchant part uses that object's own toString.
     */
    override fun toString(): String {
        return "Pay Coke: \nAmount: $amount \nDriver phone number: $phoneNumber \nMerchant: $merchant \n"
    }
}
