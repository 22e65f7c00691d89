package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

/**
 * A type of QConnect query (GET QConnect/query/types). userSelection marks the one chosen in the
 * list; it is not part of the JSON.
 */
data class QueryType(
    @Json(name = "id") var id: Int? = null,
    @Json(name = "name") var name: String? = null
) {
    @Transient
    var userSelection: Boolean = false
}
