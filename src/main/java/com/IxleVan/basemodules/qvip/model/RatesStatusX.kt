/*
 * Holds three nullable status flags that Moshi reads from JSON keys with the same names as the
 * properties.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class RatesStatusX(
    @Json(name = "hPayStatus")
    var hPayStatus: Boolean? = null,
    @Json(name = "hpStatus")
    var hpStatus: Boolean? = null,
    @Json(name = "qmartStatus")
    var qmartStatus: Boolean? = null
)
