package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PortInVerifySimViewModelFactory(
    var api: KotlinApiService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PortInVerifySimViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PortInVerifySimViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
