/*
 * Holds one non-null error code and its list of error messages.
 */
package com.IxleVan.basemodules.electricity.model

data class QmapiGenericErrors(val errorCode: String,
                              val errorMessages: List<String>)
