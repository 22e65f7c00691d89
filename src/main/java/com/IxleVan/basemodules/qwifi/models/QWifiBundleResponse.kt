/*
 * Wraps a bundle lookup: a success flag plus the QWifiBundleModel products, which default to an
 * empty list.
 */
package com.IxleVan.basemodules.qwifi.models

import com.squareup.moshi.Json

data class QWifiBundleResponse(
    @Json(name = "success") var success: Boolean? = null,
    @Json(name = "products") var products: List<QWifiBundleModel> = emptyList(),
)
