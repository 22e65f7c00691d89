/*
 * One payment transaction entry. JSON keys must match the property names exactly, and each field
 * defaults to null when its key is absent.
 */
package com.IxleVan.basemodules.vps.cocacola.model

data class Data(
    val showPromoLinked: Boolean,
    val showRedeemable: Boolean,
    val validity: Int
)
