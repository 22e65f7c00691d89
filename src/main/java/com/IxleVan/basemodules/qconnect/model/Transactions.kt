/*
 * Holds one transaction record that Moshi maps from JSON keys of the same names. It carries costs
 * and discounts as doubles, dates as plain strings, a text status, and numeric ids for the
 * transaction, linking and product.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

/**
 * Every property is a nullable var that defaults to null, so a record can be built or decoded with
 * any field missing.
 */
data class Transactions(
	@Json(name = "createdDate")
	var createdDate: String? = null,
	@Json(name = "discountedCost")
	var discountedCost: Double? = null,
	@Json(name = "id")
	var id: Int? = null,
	@Json(name = "msisdn")
	var msisdn: String? = null,
	@Json(name = "productDiscount")
	var productDiscount: Double? =null,
	@Json(name = "qagentDiscount")
	var qagentDiscount: Double? = null,
	@Json(name = "qagentLinkingId")
	var qagentLinkingId: Int? = null,
	@Json(name = "qprismProductId")
	var qprismProductId: Int? = null,
	@Json(name = "status")
	var status: String? = null,
	@Json(name = "totalCost")
	var totalCost: Double? = null,
	@Json(name = "updatedDate")
	var updatedDate: String? = null,
	@Json(name = "walletRef")
	var walletRef: String? = null
)
