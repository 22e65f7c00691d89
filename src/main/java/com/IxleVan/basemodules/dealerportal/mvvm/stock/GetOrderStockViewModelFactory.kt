/*
 * Builds GetOrderStockViewModel with the stored API service when the requested class is assignable
 * from it. The unchecked cast to T depends on that check, and any other class throws
 * IllegalArgumentException.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.stock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetOrderStockViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GetOrderStockViewModel::class.java)) {
            return GetOrderStockViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
