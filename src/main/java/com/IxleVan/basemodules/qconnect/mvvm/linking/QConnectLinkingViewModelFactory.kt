/*
 * Creates QConnectLinkingViewModel with the given API service for ViewModelProvider.
 */
package com.IxleVan.basemodules.qconnect.mvvm.linking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectLinkingViewModelFactory(var apiService: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(QConnectLinkingViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        // The check above ensures that T is QConnectLinkingViewModel or one of its supertypes, so
        // this cast holds.
        @Suppress("UNCHECKED_CAST")
        return QConnectLinkingViewModel(apiService) as T
    }
}
