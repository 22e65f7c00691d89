/*
 * Builds AccessTokenViewModel with the given API service for ViewModelProvider.
 */
package com.IxleVan.basemodules.creditcard.mvvm.accessToken

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class AccessTokenViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is AccessTokenViewModel or a supertype such as
        // ViewModel; any unrelated class throws.
        if (!modelClass.isAssignableFrom(AccessTokenViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        return AccessTokenViewModel(api) as T
    }
}
