/*
 * Country record read from JSON with Moshi, using capitalised keys such as "CountryName". Every
 * field is nullable or has a default, so missing keys keep their defaults. The flag checked by the
 * adapter's checkmark has no @Json name.
 */
package com.IxleVan.basemodules.qvip.model

import com.squareup.moshi.Json

data class CountryModel(
    @Json(name = "CountryCode")
    var countryCode: String? = null,
    @Json(name = "CountryCurrency")
    var countryCurrency: String? = null,
    @Json(name = "CountryId")
    var countryId: String? = null,
    @Json(name = "CountryName")
    var countryName: String? = null,
    @Json(name="CountryFlag")
    var countryFlag: String? = null,
    @Json(name="CountryISOCode")
    var countryISOCode: String? = null,
    var selected: Boolean = false
)
