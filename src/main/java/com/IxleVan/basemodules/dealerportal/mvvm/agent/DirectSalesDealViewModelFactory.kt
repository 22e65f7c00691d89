package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class DirectSalesDealViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches this ViewModel class or any supertype of it. Anything else throws
        // IllegalArgumentException.
        return if (modelClass.isAssignableFrom(DirectSalesDealViewModel::class.java)) {
            DirectSalesDealViewModel(api) as T
        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }
}
