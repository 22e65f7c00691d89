/*
 * Supplies BusTransactionDetailViewModel to a ViewModelProvider using the given api service.
 * Asking for any class that BusTransactionDetailViewModel cannot be assigned to throws
 * IllegalArgumentException.
 */
package com.IxleVan.basemodules.busticket.mvvm.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class BusTransactionDetailViewModelFactory(
    var api: KotlinApiService
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BusTransactionDetailViewModel::class.java)) {
            return BusTransactionDetailViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
