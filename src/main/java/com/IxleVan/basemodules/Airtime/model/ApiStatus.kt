/*
 * Three states a request can report: success, error or in progress.
 */
package com.IxleVan.basemodules.Airtime.model

enum class ApiStatus {
    SUCCESS,
    ERROR,
    LOADING
}
