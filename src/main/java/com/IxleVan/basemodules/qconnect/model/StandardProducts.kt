package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

/**
 * The standard QConnect products by kind: data bundles (LTE) and voice-and-data bundles. A list is
 * null when its key is absent.
 */
data class StandardProducts(
    @Json(name = "bundle")
    var bundle: List<QConnectProduct>? = null,
    @Json(name = "voiceAndBundle")
    var voiceAndBundle: List<QConnectProduct>? = null
)
