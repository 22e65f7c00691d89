package com.IxleVan.basemodules.happyHour.model

import com.squareup.moshi.Json

/**
 * Happy hour duration response.
 * Contains fields: start, end, success, total refund amount, message
 */
data class HappyHourDurationResponse(
    @Json(name = "EndTime")
    var endTime: String? = null,

    @Json(name = "StartTime")
    var startTime: String? = null,

    @Json(name = "success")
    var success: Boolean? = null,

    @Json(name = "totalRefundAmount")
    var totalRefundAmount: Double? = null,

    @Json(name = "message")
    var message: String? = null
)
