/*
 * Builds CancelCashInViewModel around the given API service for ViewModelProvider.
 */
package com.IxleVan.basemodules.creditcard.mvvm.cancel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CancelCashInViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts CancelCashInViewModel or any supertype of it; other classes throw
        // IllegalArgumentException.
        if (!modelClass.isAssignableFrom(CancelCashInViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        return CancelCashInViewModel(api) as T
    }
}
