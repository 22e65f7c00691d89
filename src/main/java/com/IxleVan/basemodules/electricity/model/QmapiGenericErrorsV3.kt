/*
 * Adds a nullable, capitalized Success flag to an error code and its message list.
 */
package com.IxleVan.basemodules.electricity.model

data class QmapiGenericErrorsV3(val Success: Boolean?, val errorCode: String,
                                val errorMessages: List<String>)
