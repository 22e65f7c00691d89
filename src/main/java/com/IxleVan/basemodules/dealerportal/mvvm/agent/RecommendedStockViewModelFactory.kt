package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Lets ViewModelProvider construct a RecommendedStockViewModel with the given API service, since
 * that ViewModel has no no-argument constructor.
 */
class RecommendedStockViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also passes for supertypes such as ViewModel. Every other class gets the exception
        // below.
        if (modelClass.isAssignableFrom(RecommendedStockViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RecommendedStockViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
