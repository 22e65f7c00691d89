/*
 * Builds PurchaseESimViewModel with the stored API service for ViewModelProvider; any other class
 * makes create throw IllegalArgumentException, though asking for ViewModel itself also passes the
 * check.
 */
package com.IxleVan.basemodules.esim.mvvm.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PurchaseESimViewModelFactory(
    var api: KotlinApiService
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PurchaseESimViewModel::class.java)) {
            return PurchaseESimViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }

}
