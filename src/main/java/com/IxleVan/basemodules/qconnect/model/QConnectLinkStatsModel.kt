/*
 * Moshi maps a heading and a message string here, and both default to null.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class QConnectLinkStatsModel(

    @Json(name = "heading")
    var heading: String? = null,
    @Json(name = "message")
    var message: String? = null

)
