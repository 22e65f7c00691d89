/*
 * Builds QConnectLinkedDetailViewModel with the given API service for a ViewModelProvider; a
 * requested class that is neither that ViewModel nor a supertype of it throws
 * IllegalArgumentException.
 */
package com.IxleVan.basemodules.qconnect.mvvm.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectLinkedDetailViewModelFactory(var apiService: KotlinApiService):ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(QConnectLinkedDetailViewModel::class.java)){
            return QConnectLinkedDetailViewModel(apiService) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
