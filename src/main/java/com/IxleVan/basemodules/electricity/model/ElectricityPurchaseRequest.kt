/*
 * Carries a purchase reference and recipient; the Json names equal the property names, pinning
 * those keys.
 */
package com.IxleVan.basemodules.electricity.model

import com.squareup.moshi.Json

data class ElectricityPurchaseRequest(@Json(name = "purchaseRef") val purchaseRef: String? = null, @Json(name = "recipient") val recipient: String? = null)
