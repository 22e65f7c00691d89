/*
 * Builds PurchaseWifiBundleViewModel with the given API service. A requested class that is neither
 * that ViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.qwifi.mvvm.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PurchaseWifiBundleViewModelFactory(var api: KotlinApiService ) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PurchaseWifiBundleViewModel::class.java)) {
            return PurchaseWifiBundleViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }

}
