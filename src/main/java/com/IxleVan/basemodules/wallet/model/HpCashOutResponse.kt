/*
 * Moshi JSON model holding a numeric code and a description, read from the snake_case keys
 * response_code and response_description; a key missing from the JSON leaves its field null.
 */
package com.IxleVan.basemodules.wallet.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class HpCashOutResponse(

    @Json(name = "response_code")
    val responseCode: Int? = null,

    @Json(name = "response_description")
    val responseDescription: String? = null
){
    /**
     * Lists both fields on separate lines; a null value prints as null.
     */
    override fun toString(): String {
        return "HP Cash out Request {\n" +
                "Response Code: $responseCode \n" +
                "Description: $responseDescription \n" +
                "}"
    }
}
