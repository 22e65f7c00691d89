/*
 * Response wrapper whose single nullable data field holds a Msg value.
 */
package com.IxleVan.basemodules.vps.cocacola.model

data class CokeRedeemResponse(
    val data: Data,
    val message: String
)
