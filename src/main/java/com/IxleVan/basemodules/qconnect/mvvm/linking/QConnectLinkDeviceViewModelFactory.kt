/*
 * Creates QConnectLinkDeviceViewModel with the given API service for ViewModelProvider.
 */
package com.IxleVan.basemodules.qconnect.mvvm.linking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectLinkDeviceViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(QConnectLinkDeviceViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        // The cast holds because the check above ensures that T is QConnectLinkDeviceViewModel or
        // one of its supertypes.
        @Suppress("UNCHECKED_CAST")
        return QConnectLinkDeviceViewModel(api) as T
    }
}
