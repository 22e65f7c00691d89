/*
 * Lets ViewModelProvider build a PlaceOrderViewModel that carries the given API service, which a
 * factory with no arguments cannot supply.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PlaceOrderViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true for supertypes such as ViewModel itself. Any unrelated class falls
        // through to the exception below.
        if (modelClass.isAssignableFrom(PlaceOrderViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PlaceOrderViewModel(api) as T
        }
        throw IllegalArgumentException("View Model Not Found")
    }
}
