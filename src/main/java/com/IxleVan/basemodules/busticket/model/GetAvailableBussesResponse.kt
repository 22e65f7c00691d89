/*
 * Top-level search reply: a nullable success flag plus a required result holding the bus lists.
 */
package com.IxleVan.basemodules.busticket.model

import com.squareup.moshi.Json

data class GetAvailableBussesResponse(
    @Json(name = "success")
    var success: Boolean? = null ,
    @Json(name = "result")
    var result: GetAvailableBussesInnerResponse
)
