/*
 * Builds GetSupportTypeViewModel with the supplied API service for ViewModelProvider, and throws
 * IllegalArgumentException for any other requested class.
 */
package com.IxleVan.basemodules.bonanza.mvvm.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetSupportTypeViewModelFactory(private val api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true for a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(GetSupportTypeViewModel::class.java))
            return GetSupportTypeViewModel(api) as T
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
