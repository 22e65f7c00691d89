/*
 * Maps a link or unlink reply: a nullable success flag and a message.
 */
package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

data class LinkedUnlinkResponse(
    @Json(name = "success") var success: Boolean? = null,
    @Json(name = "message") var message: String? = null,
)
