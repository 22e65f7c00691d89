/*
 * Wraps the state of an API call together with optional data and a message. Each factory sets the
 * status, and only error carries a message.
 */
package com.IxleVan.basemodules

import com.IxleVan.basemodules.Airtime.model.ApiStatus

data class Resource<out T>(val status: ApiStatus, val data: T?, val message: String?) {

    companion object {
        /**
         * The factories return Resource<T?>, so data can be null even when the call succeeds.
         */
        fun <T> success(data: T?): Resource<T?> {
            return Resource(ApiStatus.SUCCESS, data, null)
        }

        fun <T> error(data: T?, message: String?): Resource<T?> {
            return Resource(ApiStatus.ERROR, data, message)
        }

        fun <T> loading(data: T?): Resource<T?> {
            return Resource(ApiStatus.LOADING, data, null)
        }
    }
}
