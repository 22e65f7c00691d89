/*
 * Moshi model of a SIM check response that maps capitalized JSON keys to Kotlin properties and
 * implements java.io.Serializable.
 */
package com.IxleVan.basemodules.happyHour.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every property has a default, so keys absent from the JSON leave nulls or an empty product list.
 * Flags such as IsRecharged and IsRicad are kept as strings, not booleans, while Success is a
 * nullable Boolean.
 */
data class CheckSimData(

    @Json(name = "Msisdn")
    var msisdn: String? = null,

    @Json(name = "OperatorCountry")
    var operatorCountry: String? = null,

    @Json(name = "OperatorName")
    var operatorName: String? = null,

    @Json(name = "ProductList")
    var productList: List<Product> = listOf(),

    @Json(name = "Success")
    var success: Boolean? = null,

    @Json(name = "Code")
    var code: String? = null,

    @Json(name = "SerialNo")
    var serialNo: String? = null,

    @Json(name = "SerialNoMap")
    var serialNoMap: String? = null,

    @Json(name = "IsRecharged")
    var isRecharged: String? = null,

    @Json(name = "ProductCode")
    var productCode: String? = null,

    @Json(name = "IsRicad")
    var isRicad: String? = null,

    @Json(name = "IsValidProductCode")
    var isValidProductCode: String? = null,

    @Json(name = "Message")
    var message: String? = null,

    @Json(name = "Product")
    var product: String? = null
) : Serializable
