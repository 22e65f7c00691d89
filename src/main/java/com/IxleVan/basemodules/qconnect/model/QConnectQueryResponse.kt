/*
 * Wraps a nullable list of QueryType entries and a nullable success flag from JSON.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class QConnectQueryResponse(
    @Json(name = "queryType") var queryType: List<QueryType>? = null,
    @Json(name = "success") var success: Boolean? = null
)
