/*
 * Moshi maps this recent cash-out record, and both fields default to null when their JSON keys are
 * missing.
 */
package com.IxleVan.basemodules.wallet.CashOut.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HpRecentCashOutModel(
        @Json(name = "Id") val id: Int? = null,
        @Json(name = "HPReferenceNumber") val hpReferenceNumber: String? = null
        )
{
    /**
     * Builds multi-line text for logging or debugging.
     */
    override fun toString(): String {
        return "Class HpRecentCashOut: \n" +
                "id: $id \n" +
                "Hp Ref No: $hpReferenceNumber \n"
    }
}
