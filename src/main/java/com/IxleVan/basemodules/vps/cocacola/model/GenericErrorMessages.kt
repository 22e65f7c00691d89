/*
 * Holds an optional error code and message, plus a list of ErrorContent details.
 */
package com.IxleVan.basemodules.vps.cocacola.model

data class GenericErrorMessages(
    val errorCode: Int?,
    val errorMessage: String?,
    val errors: List<ErrorContent>?)
