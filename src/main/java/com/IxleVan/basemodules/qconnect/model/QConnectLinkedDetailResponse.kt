/*
 * Holds a parsed linked-number reply: the linked record, its product and a nullable success flag.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class QConnectLinkedDetailResponse(
    @Json(name = "linkedMsidnDetail") var linkedMsidnDetail: LinkedMsidnDetail? = null,
    @Json(name = "product") var product: QConnectProduct? = null,
    @Json(name = "success") var success: Boolean? = null
)
