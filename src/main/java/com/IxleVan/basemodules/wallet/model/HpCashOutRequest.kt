/*
 * Moshi JSON model with four nullable fields, each defaulting to null so a caller can set only
 * some of them; the generated adapter uses the @Json names, which match the property names here.
 */
package com.IxleVan.basemodules.wallet.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class HpCashOutRequest(

    @Json(name = "accountNumber")
    val accountNumber: String? = null,

    @Json(name = "amount")
    val amount: Int? = null,

    @Json(name = "reference")
    val reference: String? = null,

    @Json(name = "otp")
    val otp: String? = null

){
    /**
     * Replaces the data class toString with a multi-line listing of all four fields, the otp value
     * included as is; a null field prints as the text null.
     */
    override fun toString(): String {
        return "HP Cash out Request {\n" +
                "Account Number: $accountNumber \n" +
                "Amount: $amount \n" +
                "Reference: $reference \n" +
                "Otp: $otp \n" +
                "}"
    }

}
