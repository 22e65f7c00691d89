/*
 * Holds an optional banner image URL and message, both null by default.
 */
package com.IxleVan.basemodules.qconnect.model

data class BannerModel(
    var bannerUrl: String? = null,
    var message: String? = null
)
