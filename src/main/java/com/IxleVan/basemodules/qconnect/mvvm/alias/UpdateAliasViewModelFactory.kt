/*
 * Builds UpdateAliasViewModel with the given API service for a ViewModelProvider; a requested
 * class that is neither that ViewModel nor a supertype of it throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.qconnect.mvvm.alias

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class UpdateAliasViewModelFactory(var apiService: KotlinApiService):ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UpdateAliasViewModel::class.java)){
            return UpdateAliasViewModel(apiService) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
