/*
 * Creates GetAvailableBusViewModel instances for ViewModelProvider, passing in the api service it
 * was given.
 */
package com.IxleVan.basemodules.busticket.mvvm.getavailablebusses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetAvailableBusViewModelFactory(var api: KotlinApiService) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts GetAvailableBusViewModel or any supertype of it, such as ViewModel itself; any
        // other requested class throws.
        if (!modelClass.isAssignableFrom(GetAvailableBusViewModel::class.java)) {
            throw IllegalArgumentException("View Model Not Found")
        }
        return GetAvailableBusViewModel(api) as T
    }
}
