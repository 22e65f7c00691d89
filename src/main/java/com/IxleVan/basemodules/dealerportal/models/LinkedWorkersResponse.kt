/*
 * Maps a linked workers reply; the JSON data array fills workers, which defaults to empty.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class LinkedWorkersResponse(
    @Json(name = "data") var workers: List<LinkedWorkerModel> = emptyList(),
    @Json(name = "message") var message: String? = null,
    @Json(name = "success") var success: Boolean? = null,
)
