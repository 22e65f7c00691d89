package com.IxleVan.basemodules.dealerportal.models

import com.squareup.moshi.Json

/**
 * "data" holds the same shape as MyDealerIxleVanEarningsModel; either field may be null.
 */
data class MyDealerVasEarningsModel(

    @Json(name = "success")
    var success: Boolean? = null,

    @Json(name = "data")
    var vasEarningsData: MyDealerIxleVanEarningsModel? = null,

    )
