/*
 * Lets ViewModelProvider build AcceptStockViewModel with the given API service. The
 * isAssignableFrom check backs the unchecked cast, and a request for any other ViewModel class
 * throws IllegalArgumentException.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.acceptstock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Factory for creating AcceptStockViewModel with custom API injection
 */
class AcceptStockViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(AcceptStockViewModel::class.java) -> 
                AcceptStockViewModel(api) as T
            else -> throw IllegalArgumentException("View Model Not Found")
        }
    }
}
