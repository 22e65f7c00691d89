/*
 * Wraps DataXX and a status code. Defaults give a fresh DataXX and status 0, not null.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class DeviceLinkingResponse(
    @Json(name = "data")
    var data: DataXX? = DataXX(),
    @Json(name = "statusCode")
    var statusCode: Int? = 0
)
