/*
 * Lets a ViewModelProvider create a PlaceOrderHistoryViewModel with the supplied service.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PlaceOrderHistoryViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns the view model only when the requested class is PlaceOrderHistoryViewModel or
        // one of its supertypes, which is what makes the unchecked cast hold. Any other class
        // throws IllegalArgumentException.
        return if (modelClass.isAssignableFrom(PlaceOrderHistoryViewModel::class.java)) {
            PlaceOrderHistoryViewModel(api) as T
        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }
}
