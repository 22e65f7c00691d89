/*
 * One page of payment transactions from a paginated listing, with page numbers, navigation links
 * and counts around the list.
 */
package com.IxleVan.basemodules.vps.cocacola.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColaPaymentTransactionResponse(
    val reference: Int? = null,
    val merchantCode: String? = null,
    val amount: Float? = null,
    val created: String? = null,
    val transactionId: Int? = null,
    val merchantName: String? = null
)
