/*
 * Redeem payload with two required flags and an integer validity.
 */
package com.IxleVan.basemodules.vps.cocacola.model

data class ErrorContent(
    val errorMessage: String?,
    val errorName: String?
)
