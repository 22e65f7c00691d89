/*
 * Models a customer account lookup with vend limits, read by Moshi. Each property maps to a
 * capitalized JSON key through @Json and defaults to null, so a key missing from the JSON leaves a
 * null and does not cause a failure.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Because the class is Serializable, every property type must stay serializable.
 */
data class InnerContent(
    @Json(name = "Reference") val reference: String? = null,
    @Json(name = "Utility") val utility: String? = null,
    @Json(name = "CustomerName") val customerName: String? = null,
    @Json(name = "CustomerAddress") val customerAddress: String? = null,
    @Json(name = "ConsumerConfirmationRequired") val consumerConfirmationRequired: Boolean? = null,
    @Json(name = "Arrears") val arrears: Float? = null,
    @Json(name = "MinimumVendAmount") val minimumVendAmount: Float? = null,
    @Json(name = "MaximumVendAmount") val maximumVendAmount: Float? = null,
    @Json(name = "DueAccountDescription") val dueAccountDescription: String? = null,
    @Json(name="TransactionTypeId") val transactionTypeId: Int?= null
) : Serializable
