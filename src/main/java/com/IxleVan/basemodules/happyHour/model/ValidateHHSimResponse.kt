/*
 * Pairs a success flag with CheckSimData, and each stays null when its key is absent.
 */
package com.IxleVan.basemodules.happyHour.model

import com.squareup.moshi.Json
import java.io.Serializable

data class ValidateHHSimResponse(
    @Json(name = "data") var data: CheckSimData? = null,
    @Json(name = "success") var success: Boolean? = null
) : Serializable
