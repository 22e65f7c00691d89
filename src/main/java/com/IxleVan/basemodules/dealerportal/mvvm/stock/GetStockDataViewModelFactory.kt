package com.IxleVan.basemodules.dealerportal.mvvm.stock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Get Stock Data View Model Factory
 * [MVVM] Handles instancing of ViewModel with api service
 */

class GetStockDataViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts GetStockDataViewModel or a supertype of it, so casting the new instance to T
        // holds; every other class throws.
        if (modelClass.isAssignableFrom(GetStockDataViewModel::class.java)) {
            return GetStockDataViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
