/*
 * Lets a ViewModelProvider create HHTransactionViewModel with an API service passed in, since its
 * constructor takes an argument.
 */
package com.IxleVan.basemodules.happyHour.api.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class HHTransactionViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Any other requested class throws IllegalArgumentException rather than returning a
            // wrong type.
            modelClass.isAssignableFrom(HHTransactionViewModel::class.java) -> {
                HHTransactionViewModel(api) as T
            }
            else -> throw IllegalArgumentException("View Model Not Found")
        }
    }
}
