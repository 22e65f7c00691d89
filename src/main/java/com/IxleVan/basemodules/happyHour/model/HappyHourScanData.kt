/*
 * CreatedDate, LongSerial and Status strings parsed by Moshi, each left null when its key is
 * absent.
 */
package com.IxleVan.basemodules.happyHour.model

import com.squareup.moshi.Json

data class HappyHourScanData(
        @Json(name = "CreatedDate")
        var createdDate: String? = null,

        @Json(name = "LongSerial")
        var longSerial: String? = null,

        @Json(name = "Status")
        var status: String? = null
)
