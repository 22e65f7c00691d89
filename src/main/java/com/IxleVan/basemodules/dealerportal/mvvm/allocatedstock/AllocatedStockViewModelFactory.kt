package com.IxleVan.basemodules.dealerportal.mvvm.allocatedstock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Lets ViewModelProvider create an AllocatedStockViewModel with the given API service, which the
 * default factory cannot pass in.
 */
class AllocatedStockViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true when ViewModel itself is requested. Any other class ends in the
        // IllegalArgumentException below.
        if (modelClass.isAssignableFrom(AllocatedStockViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AllocatedStockViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
